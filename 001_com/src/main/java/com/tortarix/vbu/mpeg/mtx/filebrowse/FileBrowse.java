package com.tortarix.vbu.mpeg.mtx.filebrowse;

import com.tortarix.vbu.mpeg.mtx.MTXSCPISession;
import com.tortarix.vbu.mpeg.ui.images.Images;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * Swing file system view over the instrument's mass memory using :MMEM commands. The empty path is
 * the top level, and its children are the drive roots.
 */
public  class FileBrowse  extends FileSystemView implements MTXSCPISession.ConnectListener
{
    
    public FileBrowse(MTXSCPISession host)
      throws Exception
    {
        mtx = host;
        // connect may return before the outcome is known. The callbacks set the flags that
        // ensureConnected waits on.
        host.connect(this);
    }


    /**
    * Returns the file (or directory) with the given name in the given parent folder.
    * @param parent  Parent folder.
    * @param fileName File or directory name.
    */
    public File getChild(File parent, String fileName)
    {
        return new MtxFile(parent.getAbsolutePath(),
                fileName,
                parent,
                false,
                0,0);
    }

    /**
    * Gets the default directory for this file system.
    */
    public File getDefaultDirectory()
    {
        if (!ensureConnected()) {
            return null;
        }
        BlockingCommand com = new BlockingCommand(":MMEM:CDIR?",mtx);
        if (com.success){
            int index = com.reply.lastIndexOf('\\');
            // Example: the reply "C:\Data" with its quotes becomes the parent path "C:\" and the
            // name "Data".
            return new MtxFile(com.reply.substring(1,index + 1),
                    com.reply.substring(index + 1,com.reply.length() - 1),
                    null,
                    true,
                    0,0);
        } else {
            return null;
        }
    }



    /**
    * Gets the files under a directory.
    *
    * @param dir  File object of the directory.
    * @param useFileHiding  Should hidden files be included?
    */
    public File[] getFiles(File dir, boolean useFileHiding)
    {
        if (!ensureConnected()) {
            return null;
        }
        // The empty path is the root from createFileSystemRoot. Its children are the probed
        // drives.
        if (dir.getPath().compareTo("") == 0) {
            return roots;
        } else {
            BlockingCommand com = new BlockingCommand(":MMEM:CAT? \"" + dir.getPath() + "\"",mtx);
            if (com.success){
                Vector files = new Vector();
                // Skips the first two comma-separated fields of the catalog reply. Each quoted
                // entry after that is passed whole to MtxFile.MakeFile.
                int secondComma = com.reply.indexOf(',',com.reply.indexOf(',') + 1);
                int next = (secondComma < 0) ? -1 : secondComma + 1;
                while (next >= 0 && (com.reply.indexOf("\"",next) + 1 < com.reply.length())){
                    int eol = com.reply.indexOf("\"",next + 1);
                    String fileName = com.reply.substring(next + 1,eol);
                    files.add(MtxFile.MakeFile(dir.getPath(),
                        fileName,
                        dir));
                    // Moves to the opening quote of the next entry. It becomes -1 once no entries
                    // remain.
                    next = com.reply.indexOf('"',eol + 1);
                }
                
                File[] filearray = new File[files.size()];
                for (int i = 0; i < files.size(); i += 1){
                    filearray[i] = (File)files.get(i);
                }
                return filearray;
            } else {
                return null;
            }
        }
    }

    /**
    * Gets the parent directory of dir.
    */
    public File getParentDirectory(File dir)
    {
        // Example: "C:\A\B" gives parent "C:" with name "A". "C:\A" gives drive root "C:". A path
        // with no backslash is its own parent.
        String path = dir.getPath();
        int index = path.lastIndexOf('\\');
        if (index == -1) {
            return dir;
        } else {
            int parentIndex = path.lastIndexOf('\\',index - 1);
            if (parentIndex == -1) {
                return new MtxFile(path.substring(0,index));
            } else {
                return new MtxFile(path.substring(0,parentIndex),
                        path.substring(parentIndex + 1,index),
                        null,
                        true,
                        0,0);
            }
        }
    }

    /**
    * Gets the system root directories.
    */
    public File[] getRoots()
    {
        if (!ensureConnected()){
            return null;
        } else {
            synchronized (this) {
                // Blocks until DriveRetrieval publishes the roots, which takes up to 26 catalog
                // queries.
                while (!haveDrives) {
                    try {
                        wait();
                    } catch (InterruptedException e){
                    }
                }
            }
            return roots;
        }

    }

    /**
    * Gets the descriptive name of the file.
    */
    public String getSystemDisplayName(File f)
    {
        if (f.getName().length() == 0){
            return f.getPath();
        } else {
            return f.getName();
        }
    }

    /**
    * Gets a display icon for an abstract file.
    *
    * @param f  File folder or simple file.
    */
    public Icon getSystemIcon(File f)
    {
        if (f.isDirectory()) {
            return Images.ImagesEnum.Folder.getIcon();
        } else {
            if ((f instanceof MtxFile) && ((MtxFile)f).isDisk()){
                return Images.ImagesEnum.Disk.getIcon();
            } else {
                return Images.ImagesEnum.File.getIcon();
            }
        }
    }


    /**
    * Test if a File can be traversed when recursively traversing a subtree.
    */
    public boolean isTransversable(File f)
    {
        return true;
    }

    /**
     * May run on the session thread. BlockingCommand waits for that thread, so drive probing runs
     * on a thread of its own.
     */
    public void connected()
    {
        synchronized (this) {
            connected = true;
            notify();
        }

        // Probes drives A: to Z: on a separate thread and publishes them as the roots.
        class DriveRetrieval implements Runnable, MTXSCPISession.ConnectListener{
            public void run() {
                // Holds its own connection so the session stays open while probing, even if the
                // browser disconnects. It is released at the end.
                mtx.connect(this);
                Vector drives = new Vector();
                for (char drive = 'A'; drive <= 'Z'; drive += 1){
                    // A drive counts as present when cataloguing its root succeeds.
                    BlockingCommand com = new BlockingCommand(":MMEM:CAT? \"" + drive + ":\\\"",mtx);
                    if (com.success){
                        drives.add(new MtxFile(drive + ":"));
                    }
                }
                File[] drivearray = new File[drives.size()];
                for (int i = 0; i < drivearray.length; i += 1){
                    drivearray[i] = (File)drives.get(i);
                }
                synchronized (FileBrowse.this){
                    roots = drivearray;
                    haveDrives = true;
                    FileBrowse.this.notify();
                }
                mtx.disconnect(this);
            }

            public void connected() {
            }

            public void disconnected(boolean fail) {
            }
        }

        Thread getDrives = new Thread(new DriveRetrieval());
        getDrives.start();
    }

    public File createFileObject(File dir, String filename)
    {
        return null;
    }

    public File createFileObject(String path)
    {
        return new MtxFile(getDefaultDirectory().getAbsolutePath(),path,null,false,0,0);
    }

    public File createFileSystemRoot(File f)
    {
        //The file system root is represented by the empty path ("").
        return new MtxFile("");
    }


    /* Creates a new folder with the first free default name in the given directory.
     */
    public File createNewFolder(File containingDir)
       throws IOException
    {
        int number;
        File[] current_files = getFiles(containingDir,false);
        String newName = null;
        //Search for an available name
        for (number = 1; number < 100; number += 1){
            if (number > 1){
            newName = res.getString("new_folder") + " (" + Integer.toString(number) + ")";
            } else {
                newName = res.getString("new_folder");
            }
            int i;
            for(i = 0; (i < current_files.length)
            && (current_files[i].getName().compareTo(newName) != 0); i += 1){}
            if (i == current_files.length){
                break;
            }
        }
        //new folder will have the name in newName.
        BlockingCommand com = new BlockingCommand(":MMEM:MDIR \"" + containingDir.getAbsolutePath() + "\\" + newName + "\"",mtx);
        if (com.success) {
            return new MtxFile(containingDir.getAbsolutePath(),newName,containingDir,true,0,0);
        } else {
            return null;
        }
    }

    public void disconnect()
    {
        // Releases the session only if the connection had succeeded.
        if (connected) {
            mtx.disconnect(this);
        }
    }


    public void disconnected(boolean fail)
    {
        synchronized (this) {
            // Any disconnect, including a normal one, marks the browser as failed. Later calls
            // then return null instead of waiting.
            failed = true;
            notify();
        }
    }

    /* Blocks until the connection has succeeded or failed.
     * Returns true if connected.
     */
    private boolean ensureConnected()
    {
        synchronized (this) {
            while (!connected && !failed){
                try {
                    wait();
                } catch (InterruptedException e){
                }
            }
            return !failed;
        }
    }

    ResourceBundle res = ResourceBundle.getBundle("com.tortarix.vbu.mpeg.ui.resource.Res");

    private MTXSCPISession mtx;
    private boolean connected = false;
    private boolean failed = false;
    private File roots[];
    private boolean haveDrives = false; //set once the drive roots have been retrieved

}
