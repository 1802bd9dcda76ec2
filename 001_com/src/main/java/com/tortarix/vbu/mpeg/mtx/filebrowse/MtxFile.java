/*
 * Represents an entry on the remote file system as a File whose attributes come from stored fields
 * rather than the local disk. One constructor makes a drive root flagged as a disk, the other a
 * file or directory with size, time and parent, and MakeFile builds the latter from one catalog
 * entry.
 */
package com.tortarix.vbu.mpeg.mtx.filebrowse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

class MtxFile extends File {


    public MtxFile(String displayString)
    {
        super(displayString,"");
        isDirectory=false; 
        isDisk = true;
    }

    public MtxFile(String parentPath, String name, File parent, boolean isDirectory, long size, long lastModified)
    {
        super(parentPath,name);
        this.isDirectory = isDirectory;
        isDisk = false;
        this.size = size;
        date = lastModified;
        this.parent = parent;
    }

    public static MtxFile MakeFile(String containingDir, String desc, File parent)
    {
        // The entry has five comma-separated fields: name, type, size, date and time; the type
        // "DIR" marks a directory, and a non-numeric size throws NumberFormatException.
        int firstcomma = desc.indexOf(',');
        int seccomma = desc.indexOf(',',firstcomma + 1);
        int thrcomma = desc.indexOf(',',seccomma + 1);
        int frtcomma = desc.indexOf(',',thrcomma + 1);
        String fileName = desc.substring(0,firstcomma);
        long size = Long.parseLong(desc.substring(seccomma + 1,thrcomma));
        boolean isDirectory = "DIR".compareTo(desc.substring(firstcomma + 1,seccomma)) == 0;
        String datestr = desc.substring(thrcomma + 1,frtcomma)
        + " " + desc.substring(frtcomma + 1);
        long longdate = 0;
        try {
            // The date and time are joined with a space and parsed as yyyy/MM/dd HH:mm:ss; on a
            // parse failure lastModified stays 0.
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("yyyy/MM/dd HH:mm:ss");
            longdate = format.parse(datestr).getTime();
        } catch (ParseException e){}
        return new MtxFile(containingDir,
            fileName,
            parent,
            isDirectory,
            size,
            longdate);
    }


    public boolean isDirectory()
    {
        return isDirectory;
    }

    public boolean isDisk()
    {
        return isDisk;
    }

    public String getParent()
    {
        return super.getParent();
    }

    public File getParentFile()
    {
        return parent;
    }

    /**
     * Reports existence without asking the remote host.
     */
    public boolean exists()
    {
        return true;
    }

    public long lastModified()
    {
        return date;
    }

    public long length()
    {
        return size;
    }

    //Listing is not supported.
    public String[] list()
    {
        return null;
    }

    public File[] listFiles()
    {
        return null;
    }

    private long size, date;
    private boolean isDirectory;
    private boolean isDisk;
    private File parent;

}
