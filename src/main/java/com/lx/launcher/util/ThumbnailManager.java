/*
 * Finds, scales and caches gallery images through one app-wide instance. getPath reads the stored
 * folder and also records the screen's shorter side, so it must run before saveScaledCopy or
 * loadCurrentImage. setPath changes and stores the folder. loadCurrentImage picks the n-th image,
 * makes a screen-sized copy through saveScaledCopy when none exists, and loads it. loadImageAt and
 * loadThumbnail take the n-th directory entry, and loadThumbnail cuts one quarter out of it. Each
 * loader decodes through loadCached, whose soft-reference map loadThumbnail also uses to hold its
 * quarters.
 */
package com.lx.launcher.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.common.util.FileUtils;
import com.app.common.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailManager {

	private static ThumbnailManager instance;
	/**
	 * Keys are file paths for loadCached bitmaps and path+count+"group"+group for loadThumbnail
	 * quarters. The collector may clear entries, and they are then decoded again.
	 */
	private Map<String, SoftReference<Bitmap>> cache;
	
	/**
	 * Null until getPath or setPath runs; once set it ends with a file separator.
	 */
	private String path;
	/**
	 * When true, scaled copies sit beside the originals, and images are told apart by the
	 * trailing-s rule in isImageName.
	 */
	private boolean isDefaultDir;
	/**
	 * Shorter display side in pixels, set only by getPath; 0 until then.
	 */
	private int screenSize;
	
	/**
	 * An empty name counts as default. The compare is a case-insensitive string match, so a
	 * trailing separator on one side only makes it non-default.
	 */
	public synchronized static boolean isDefaultPath(String pathName){
		if(TextUtils.isEmpty(pathName)){
			return true;
		}
		
		String dir = DownloadPaths.getDatPath("gallery");
		if(dir.equalsIgnoreCase(pathName)){
			return true;
		}
		
		return false;
	}
	
	public synchronized static String defaultPath(){
		return DownloadPaths.getDatPath("gallery");
	}
	
	/**
	 * With countSpecial false this returns every entry, subfolders included. Otherwise it counts
	 * readable files whose lowercased names pass isImageName. A missing, non-folder or empty path
	 * gives 0.
	 */
	public synchronized static int countImages(String path, boolean countSpecial) {
		int count = 0;
		
		if(TextUtils.isEmpty(path)){
			return count;
		}
		
		File f = new File(path);
		if(f == null || !f.exists() || !f.isDirectory()){
			return count;
		}
		
		File [] files = f.listFiles();
		if(files == null || files.length == 0){
			return count;
		}
		
		if(!countSpecial){
			return files.length;
		}
		
		boolean isDefault = isDefaultPath(path);
		for (File file : files) {
			if(file.isFile() && file.canRead()){
				String name = file.getName().toLowerCase();
				if(isImageName(name, isDefault)){
					count ++;
				}
			}
		}
		
		return count;
	}
	
	/**
	 * With ignoreSpecial true, any name not ending in s is accepted, which skips the s-suffixed
	 * copies saveScaledCopy writes. With false, only names ending in .jpg, .png, jpeg or gif pass.
	 * The checks are case-sensitive, so callers pass lowercased names.
	 */
	public synchronized static boolean isImageName(String name, boolean ignoreSpecial){
		if(TextUtils.isEmpty(name)){
			return false;
		}
		
		if(ignoreSpecial){
			return !name.endsWith("s");
		}else{
			return name.endsWith(".jpg") || name.endsWith(".png")
					|| name.endsWith("jpeg") || name.endsWith("gif");
		}
	}
	
	/**
	 * Decodes twice from one descriptor: first bounds only, then pixels with a sample size that
	 * fits about reqWidth*reqHeight pixels. Example: a 4000x3000 image with 400x300 requested
	 * gives a raw size of ceil(sqrt(100)) = 10, rounded to 16. Returns null if the file is
	 * missing, unreadable or out of memory.
	 */
	public synchronized static Bitmap decodeFile(String path, final int reqWidth, final int reqHeight){
		Bitmap bitmap = null;
        FileInputStream fs = null;
         try {
        	fs = new FileInputStream(path);
        	// decode image size
        	BitmapFactory.Options bo = new BitmapFactory.Options();
     		bo.inJustDecodeBounds = true;
 			FileDescriptor fd = fs.getFD();
 			BitmapFactory.decodeFileDescriptor(fd, null, bo);
 			int reqSize = reqWidth*reqHeight;
 			bo.inSampleSize = sampleSizeFor(bo, -1, reqSize);
 			bo.inJustDecodeBounds = false;
 			bo.inDither = true;
 			bitmap = BitmapFactory.decodeFileDescriptor(fd, null, bo);
         } catch (OutOfMemoryError e) {  
        	 
         } catch (FileNotFoundException e) {
     		Logger.warn("gallery not found file "+path);
     	} catch (IOException e) {
     		Logger.warn("gallery not read file IOException "+path);
     	} finally {
			try {
				if (fs != null) {
					fs.close();
					fs = null;
				}
			} catch (IOException e) {
			}
		}
        return bitmap;
	}
	
	/**
	 * Up to 8, the raw size rounds up to a power of two (3 becomes 4); above 8 it rounds up to a
	 * multiple of 8 (10 becomes 16).
	 */
	private static synchronized int sampleSizeFor(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = rawSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
     
	/**
	 * The raw size is ceil(sqrt(pixels/maxNumOfPixels)), or 1 when maxNumOfPixels is -1 or 0. With
	 * minSideLength -1, as decodeFile passes, every branch returns that raw size. With
	 * minSideLength 0 it returns 128 whenever the raw size is at most 128.
	 */
	private static synchronized int rawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize;
        double w = options.outWidth;
        double h = options.outHeight;
        if (maxNumOfPixels == -1 || maxNumOfPixels == 0) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.ceil(Math.sqrt(w*h/maxNumOfPixels));
        }
 
        int lowerBound;
        if (minSideLength == -1 || minSideLength == 0) {
            lowerBound = 128;
        } else {
            lowerBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }
 
        if (lowerBound < initialSize) {
            return initialSize;
        }
 
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return initialSize;
        } else {
            return lowerBound;
        }
    }
	public synchronized static ThumbnailManager getInstance(){
		if(instance == null){
			instance = new ThumbnailManager();
		}
		return instance;
	}
	
	private ThumbnailManager(){
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	/**
	 * Treats db as a path prefix. It deletes the folder's top-level files, then writes each
	 * contact photo to db followed by the contact id, so db needs a trailing separator. Returns
	 * false only for an empty db or a null cursor. A failed photo is printed and skipped, while a
	 * non-numeric id ends the loop and still returns true.
	 */
	public boolean exportContactPhotos(Context context, String db){
		if(TextUtils.isEmpty(db)){
			return false;
		}
		
		FileUtils.ensureDir(db);
		try {
		    File dbFile = new File(db);
		    if (dbFile.isDirectory()) {
		        if (dbFile.listFiles() != null) {
		        	File[] files = dbFile.listFiles();
		        	for (int i = 0; i < files.length; i++) {
		    			files[i].delete();				
		    		} 
		        } 
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		} catch (Error e) {
		    e.printStackTrace();
		}
		String[] projection = { ContactsContract.Contacts._ID,  }; 
		Cursor cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				 projection, null, null, null); 
		if(null != cur){ 
			try{
				if(cur.moveToFirst()){ 
		            do{   
		            	String contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID)); 
		            	Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)); 
			            
			            try{
			            	InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri); 
			            	if(input != null){ 
			                    OutputStream output = new BufferedOutputStream(new FileOutputStream(db+contactId));   
			                    byte[] buffer = new byte[128]; 
			                    int len; 
			                    while((len = input.read(buffer)) > 0){ 
			                       output.write(buffer, 0, len); 
			                    } 
			                    output.flush(); 
			                    output.close(); 
			                    input.close(); 
			                } 
			            }catch (Exception e){ 
			            	e.printStackTrace();
			            }catch(Error e){
			            	e.printStackTrace();
			            }
		            }while(cur.moveToNext());
				} 
			}catch(Exception e){ 
				e.printStackTrace();
			}finally{
				if(null != cur){
					cur.close();
				}
			}
			return true;
		}
		return false;
	}


	/**
	 * Takes the count-th entry in listFiles order, which is unsorted, whatever kind of entry it
	 * is; a subfolder or non-image decodes to null.
	 */
	public Bitmap loadImageAt(String path, int count, int maxWidth, int maxHeight){
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(path)){
			return bitmap;
		}
		
		File f = new File(path);
		if(f == null || !f.exists() || !f.isDirectory()){
			return bitmap;
		}
		
		File [] files = f.listFiles();
		if(files == null || files.length == 0){
			return bitmap;
		}
		
		if(count >= files.length){
			return bitmap;
		}
		
		String file = files[count].getAbsolutePath();
		if(bitmap == null){
			bitmap = this.loadCached(file, maxWidth, maxHeight);
		}

		return bitmap;
	}
	
	/**
	 * The first call reads the stored folder, adds a separator, and sets isDefaultDir and
	 * screenSize. Later calls return the kept path and refresh neither.
	 */
	public String getPath(Context context){
		if(path != null){
			return path;
		}
		
		SharedPreferences sp = context.getSharedPreferences("gallery",
        		Context.MODE_PRIVATE);
		path = sp.getString("path", DownloadPaths.getDatPath("gallery"));
		
		if(!path.endsWith(File.separator)){
			path += File.separator;
		}
		
		isDefaultDir = isDefaultPath(path);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenSize = Math.min(dm.widthPixels, dm.heightPixels);
		return path;
	}

	/**
	 * Ignores empty input and a case-insensitive match with the current path; a value differing
	 * only by the trailing separator counts as new. Commits the separator-ended form
	 * synchronously. Leaves cached bitmaps and screenSize as they were.
	 */
	public boolean setPath(Context context, String path){
		if(!TextUtils.isEmpty(path) && !path.equalsIgnoreCase(this.path)){
			this.path = path;

			if(!path.endsWith(File.separator)){
				this.path = path + File.separator;
			}

			isDefaultDir = isDefaultPath(path);
			
			SharedPreferences sp = context.getSharedPreferences("gallery",
	        		Context.MODE_PRIVATE);
			sp.edit().putString("path", this.path).commit();
			return true;
		}
		
		return false;
	}
	
	/**
	 * A non-default folder keeps its copies in a .g subfolder; the default folder returns the base
	 * itself.
	 */
	private synchronized String getHiddenDir(String base){
		if(!base.endsWith(File.separator)){
			base += File.separator;
		}
		
		if(!isDefaultDir){
			base += ".g" + File.separator;
		}
		
		return base;

	}
	
	// writes a cropped, scaled JPEG copy of the original into the cache dir; true on success
	public boolean saveScaledCopy(String dir, String original, boolean isSpecial){
		// Needs screenSize from getPath: while it is 0, the sample-size division throws and the
		// method returns false. Any other exception or out-of-memory error also gives false.
		if(TextUtils.isEmpty(original)){
			return false;
		}
		
		File f = new File(original);
		if(!f.exists()){
			return false;
		}
		
		String fname = f.getName().toLowerCase();
		FileInputStream is = null;
		FileOutputStream fs = null;
		try {
			is = new FileInputStream(f);
			
        	try{
        		BitmapFactory.Options bo = new BitmapFactory.Options();
            	bo.inJustDecodeBounds = true;
				FileDescriptor fd = is.getFD();
				BitmapFactory.decodeFileDescriptor(fd, null, bo);
				
				int scale = 1;
				// The sample size is the larger of ceil(width/screenSize) and
				// ceil(height/(screenSize/2)). Example: screenSize 1080 and a 4000x3000 image give
				// max(4, 6) = 6.
				if (bo.outWidth > screenSize || bo.outHeight > screenSize>>1) {
                    scale = Math.max((bo.outWidth-1) / screenSize, (bo.outHeight-1) / (screenSize>>1)) + 1;
                }
				bo.inJustDecodeBounds = false; 
				bo.inSampleSize = scale;
				
				Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, bo);
				if(bitmap == null || bitmap.isRecycled()){
					return false;
				}

				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				if(w == 0){
					w = 600;
				}
				if(h == 0){
					h = 300;
				}
				
				// crop to a 4:3 frame
				if(w/4 > h/3){
					w = h * 4/3;
				}else{
					h = w * 3/4;
				}
				
				if(w < 1 || h < 1){
					return false;
				}

                // A frame wider than the screen becomes screenSize by three quarters of it. A
                // special copy then halves only the width, for example 540x810, which is no longer
                // 4:3.
                if(w > screenSize){
                    w = screenSize;
                    h = w * 3/4;
                    if(isSpecial){
                        w = w/2;
                    }
                }
				
				float ofx = 0, ofy = 0;
	    	    Matrix matrix = new Matrix();
	    	    float scaleHeight = 0, scaleWidth = 0;
	    	    // Scales the source to cover the frame and centres the overflow. Example: 800x400
	    	    // into a 533x400 frame scales by 1 and shifts by (int)(-133.5+0.5) = -133.
	    	    if(bitmap.getWidth() * h > w * bitmap.getHeight()){
	    	    	scaleHeight = h / (float)bitmap.getHeight();
	    	    	scaleWidth = scaleHeight;
	    	    	ofx = (w - scaleWidth * bitmap.getWidth()) * 0.5f;
	    	    }else{
	    	    	scaleWidth = w / (float)bitmap.getWidth();
	    	    	scaleHeight = scaleWidth;
	    	    	ofy = (h - scaleHeight * bitmap.getHeight()) * 0.5f;
	    	    }
	    	    
	    	    matrix.setScale(scaleWidth, scaleHeight);
	    	    matrix.postTranslate((int)(ofx + 0.5f), (int)(ofy + 0.5f));
	    	    
	    	    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  
	    	    Canvas canvas = new Canvas(result);  
	    	    canvas.drawBitmap(bitmap, matrix, null);
	    	    bitmap.recycle();
	    	    
	    	    String cacheDir = getHiddenDir(dir);
	    	    FileUtils.ensureDir(cacheDir);
	    		// The name is the lowercased original name, plus s for special copies. It is
	    		// always written as JPEG at quality 100, whatever the original's extension.
	    		String cache = cacheDir + fname;
	    		
	    		if(isSpecial){
	    			cache += 's';
	    		}
				
	    		fs = new FileOutputStream(cache);
				result.compress(Bitmap.CompressFormat.JPEG, 100, fs);
				result.recycle();
				return true;
	    	} catch (Exception e) {
	    	} catch (OutOfMemoryError e) {  
	    		e.printStackTrace();
	    	} finally {
				try {
					if (is != null){
						is.close();
					}
					
					if (fs != null) {
						fs.close();
					}
				} catch (IOException e) {
				}
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * A null path throws here. Only regular files directly inside the folder are deleted, so the
	 * .g subfolder and its copies stay.
	 */
	public void clearPath(){
		File f = new File(this.path);
		if(f.exists()){
			deleteFiles(f);
		}
	}
	
	private boolean deleteFiles(File d){
        File []files = d.listFiles();
        if(files != null && files.length != 0){
	        for(File file : files){
	            if(file.isFile()){
	            	file.delete();
	            }
	        }
        }
        
        return true;
	}
	
	/**
	 * Needs path from getPath or setPath. count indexes images only, but the bound check compares
	 * it with all entries.
	 */
	public Bitmap loadCurrentImage(int count, int maxWidth, int maxHeight, 
			boolean isSpecial){
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(path)){
			return bitmap;
		}
		
		File f = new File(path);
		if(f == null || !f.exists() || !f.isDirectory()){
			return bitmap;
		}
		
		File [] files = f.listFiles();
		if(files == null || files.length == 0){
			return bitmap;
		}
		
		if(count >= files.length){
			return bitmap;
		}
		
		String file = null;
		String name = null;
		int c = 0;
		for (File file2 : files) {
			if(file2.isFile() && file2.canRead()){
				name = file2.getName().toLowerCase();
				if(isImageName(name, isDefaultDir)){
					if(c == count){
						file = file2.getAbsolutePath();
						break;
					}
					
					c ++;
				}
			}
		}
		
		if(file == null){
			return bitmap;
		}
		
		// name still holds the matched file, because the loop breaks right after setting it. If
		// the copy fails, loading the missing path gives null. In the default folder, with a
		// lowercase name and isSpecial false, this path is the original itself, which is then
		// loaded as it is.
		String cache = getHiddenDir(path) + name;
		if(isSpecial){
			cache += "s";
		}
		File cf = new File(cache);
		if(!cf.exists()){
			saveScaledCopy(path, file, isSpecial);
		}
		
		bitmap = this.loadCached(cache, maxWidth, maxHeight);
	
		return bitmap;
	}
	
	/**
	 * Returns one quarter of the count-th entry at half size, memoized under its own key. Group 0
	 * is top-left, 1 top-right, 2 bottom-left and 3 bottom-right; larger groups repeat 2 or 3 by
	 * parity.
	 */
	public Bitmap loadThumbnail(String path, int count, int group, int maxWidth, int maxHeight){
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(path)){
			return bitmap;
		}
		
		File f = new File(path);
		if(f == null || !f.exists() || !f.isDirectory()){
			return bitmap;
		}
		
		File [] files = f.listFiles();
		if(files.length == 0){
			return bitmap;
		}
		
		if(count >= files.length){
			return bitmap;
		}
		
		String dfile = path + count + "group" + group;
		if(cache.get(dfile) != null){
			bitmap = cache .get(dfile).get();
			if(bitmap != null){
				return bitmap;
			}
		}
		
		String file = files[count].getAbsolutePath();
		Bitmap originalBitmap = this.loadCached(file, maxWidth, maxHeight);
		if(originalBitmap ==null){
			return bitmap;
		}

		int cachewidth = originalBitmap.getWidth()/2;
		int cachheight = originalBitmap.getHeight()/2;
		if(cachewidth <= 0){
			cachewidth = 100;
		}
		if(cachheight <= 0){
			cachheight = 100;
		}
		
		// draw one quarter of the original, selected by group
		try {
			bitmap = Bitmap.createBitmap(cachewidth, cachheight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The original is drawn at twice the result size and shifted to expose one quarter.
			// Example: a 300x200 original gives 150x100, and group 3 draws it into
			// (-150,-100,150,100).
			RectF dest = new RectF(0.0f,0.0f,cachewidth*2,cachheight*2);
			if(group % 2 == 1){
				dest.left -= cachewidth;
				dest.right -= cachewidth;
			}
			if(group > 1){
				dest.top -= cachheight;
				dest.bottom -= cachheight;
			}		
			canvas.drawBitmap(originalBitmap, null, dest, null);
			cache.put(dfile, new SoftReference<Bitmap>(bitmap));
		} catch (OutOfMemoryError e) {  
			bitmap = null;
		} catch(Exception e) {
			bitmap = null;
		}
		
		return bitmap;
	}
	
	/**
	 * Clears the whole shared map, bitmaps kept by loadCached included.
	 */
	public void clearThumbnails(){
		cache.clear();
	}
	
	/**
	 * Memoizes by path alone, so a later call with other bounds gets the first decode. Failed
	 * decodes are not stored and are retried on every call.
	 */
	public synchronized Bitmap loadCached(String path, int maxWidth, int maxHeight){
		Bitmap bitmap = null;
		SoftReference<Bitmap> pBitMap = cache.get(path);
		if (pBitMap != null && pBitMap.get() != null) {
			bitmap = pBitMap.get(); 
		}else{
			bitmap = ThumbnailManager.decodeFile(path, maxWidth, maxHeight);
			if(bitmap != null){
				cache.put(path, new SoftReference<Bitmap>(bitmap));
			}
		}
		
		return bitmap;
	}
}
