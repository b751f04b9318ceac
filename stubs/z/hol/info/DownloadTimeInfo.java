/*
 * Stand-in for the outside library z.hol: what a theme download is about (shown in the download
 * lists, turned back into a ThemeInfo) and where its file goes.
 */
package z.hol.info;

import java.io.Serializable;

public class DownloadTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String smallCover;
    private String rate;
    private int price;
    private long fileSize;
    private String extraInfo;
    private String filePath;
    private long date;

    public DownloadTimeInfo(long id, String name, String smallCover, String rate, int price,
            long fileSize, String extraInfo, String filePath) {
        this.id = id;
        this.name = name;
        this.smallCover = smallCover;
        this.rate = rate;
        this.price = price;
        this.fileSize = fileSize;
        this.extraInfo = extraInfo;
        this.filePath = filePath;
        this.date = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallCover() {
        return smallCover;
    }

    public String getRate() {
        return rate;
    }

    public int getPrice() {
        return price;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    /** When the download was added. */
    public long getDate() {
        return date;
    }
}
