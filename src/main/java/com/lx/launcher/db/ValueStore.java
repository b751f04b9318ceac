/*
 * Stream contract for values that travel inside a theme file.
 */
package com.lx.launcher.db;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A value that a theme file saves and restores: the tiles and the preference holders. readFrom
 * gets the theme file's format version.
 */
public interface ValueStore {
    /**
     * Must consume exactly the bytes writeTo produced, so the values after it stay aligned.
     */
    public Object readFrom(DataInput input, int version) throws IOException;

    public void writeTo(DataOutput output) throws IOException;
}
