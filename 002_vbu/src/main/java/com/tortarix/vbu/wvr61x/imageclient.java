/*
 * Downloads a screen image from the app's server over HTTP on a background worker thread, shows it
 * on the VGA display label, and saves it to a file when an alarm save is armed. The constructor
 * starts the worker, which blocks on this object's monitor until setRequestForImageUpdate(true)
 * notifies it, then clears the request and calls retrieveImageFromServer. Only the request flag is
 * guarded by the monitor; the retrieval, refresh and alarm flags and the kept image bytes are
 * plain fields shared by the download path and the public setters.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;

public class imageclient implements Runnable {



    private App app = null;
    private volatile Thread thread = null;
    /**
     * Counts downloads that pass the guards; the fourth one calls System.gc() and resets it to 0,
     * so collection is requested every fourth download.
     */
    private int imageCountforGC = 0;
    private boolean request_for_Image_update = false;
    private boolean retrievingImage = false;
    private boolean autoRefreshFlag = false;
    private Image img = null;
    private byte[] bmpData = null;
    private byte[] imagedata = null;
    private boolean alarmTrigSaveFlag = false;

    /**
     * The worker starts at once but first waits, since the request flag starts false, so nothing
     * downloads until a request arrives.
     */
    public imageclient(App iApp) {
        app = iApp;
        thread = new Thread( this );
        thread.start();
    }

    public synchronized void setRequestForImageUpdate( boolean state ) {
        
        request_for_Image_update = state;
        if ( state ) {
            notify();
        }
    }

    public synchronized boolean getRequestForImageUpdate() {
        return request_for_Image_update;
    }

    /**
     * Blocks only when no request is pending, so a request made during a download is served
     * without waiting; an interrupt is swallowed and the method just returns.
     */
    public synchronized void waitImageClientThread() {
        try {
            if ( false == request_for_Image_update )
                wait();
        } catch (Exception e) {}
    }
    
    @Override
    public void run() {

        // stopThread clears thread before its interrupt wakes the wait, which ends the loop. The
        // download runs outside the monitor, so a request made meanwhile is kept for the next turn.
        while ( thread == Thread.currentThread() ) {
            try {
                waitImageClientThread();
                setRequestForImageUpdate( false );
                // While the app is exiting, a request is consumed without a download.
                if ( app.isAppExiting == false )
                    retrieveImageFromServer();
            } catch (Exception e) {
                App.d_println( "run():wait:" + e.toString() );
            }
        }
    }

    public void retrieveImageFromServer() {
        
        // Returns at once while an earlier call has not yet reached its finally block.
        if ( retrievingImage ) {
            App.d_println ( "\n Image retrieval already in progress" );
            return;
        }
        if ( app.isConnected == false ) {
            App.d_println ( "Image Thread: App is not connected" );
            return;
        }
        retrievingImage = true;
        // Forced true here, so the display update below is skipped only if
        // setAutoRefreshImageUpdate(false) is called while this download runs.
        autoRefreshFlag = true;

        imageCountforGC ++;
        if (imageCountforGC > 3) {
            System.gc();
            imageCountforGC = 0;
        }
        
        ImageIcon icon = null;
        BufferedInputStream inStream = null;
        HttpURLConnection connection = null;
        URL url = null;
        String imageType = app.getImageType();
        
        try {
            // Only BMP and PNG build a URL; any other type leaves url null, so openConnection
            // throws and the catch ends the call without touching the display.
            if ( imageType.equalsIgnoreCase("BMP") ){
                url = new URL("http", app.getServerAddress(), "/tile0.bmp");
        
            }else if ( imageType.equalsIgnoreCase("PNG") ){
                url = new URL("http", app.getServerAddress(), "/tile0.png");
        
            }
            
            connection = (HttpURLConnection) url.openConnection();
            // The extra request header, the password string followed by a fixed suffix, is sent
            // only when not running as an applet.
            if ( app.isApplet() == false )
            connection.addRequestProperty("Remote_2004", this.app.getPasswordString() + "Falcon");
            connection.connect();
            
            // get image's content using the standard InputStream
            // this is only the standard, normal way of getting things from URL
            inStream = new BufferedInputStream(connection.getInputStream());
            int i = 0;
            int j = 0;
            // A fresh fixed-size buffer per download; each read fills up to 8192 bytes at offset j
            // until end of stream, and the whole array, not only the j bytes received, goes to the
            // decoders and into imagedata.
            bmpData = new byte[2367613];
            int bufferSize = 8192;
            
            while ((i = inStream.read(bmpData, j, bufferSize)) > -1) {
                j += i;
            }
               
            if ( imageType.equalsIgnoreCase("BMP") ){
                img = app.getController().getBitMapLoader().loadbitmap(bmpData);
                if (img != null) {
                    icon = new ImageIcon(img);
                }
            }else if ( imageType.equalsIgnoreCase("PNG") ){
                icon = new ImageIcon(bmpData);
            }
            if ( autoRefreshFlag ) {
                if ( retrievingImage && icon != null ) {
                    app.getController().getVGADispPane().getVGADispLabel().setText( "" );
                    app.getController().getVGADispPane().getVGADispLabel().setIcon(icon);
                }
                else {
                    App.d_println(" IMAGE is null");
                }
                // Kept even when decoding gave no icon, so getImageData returns the last
                // downloaded bytes, not the last shown image.
                imagedata = bmpData;
                
            }
            
            // An armed alarm save writes the raw bytes once and then disarms, whether or not the
            // display was updated.
            if ( isAlarmTrigSaveON() ) {
                app.getController().getVGADispPane().saveScreenCaptureImage( getFileName(), bmpData );
                setAlarmTrigSaveON(false);
            }
            
        }catch (Exception e) {
            // Any failure in connecting, reading or decoding is dropped without a log entry and
            // leaves the label as it was.
            retrievingImage = false;
         
        } 
        finally {
            try {
                // If the stream never opened, close throws and disconnect is skipped, but both
                // branches clear retrievingImage so later calls are not blocked.
                inStream.close();
                connection.disconnect();
                retrievingImage = false;
            } catch (Exception e) {
                retrievingImage = false;
            }
        }
    }

    public void stopThread() {
        try {
            if (null != thread) {
                // The field is cleared before the interrupt so the woken loop sees it no longer
                // owns the worker; unless the app is exiting, that last pass still runs one
                // download before the loop ends.
                Thread tmp = thread;
                thread = null;
                tmp.interrupt();
            }
        } catch (Exception e){}
    }

    public void clearImagePanel() {
        app.getController().getVGADispPane().getVGADispLabel().setIcon(null);
        app.getController().getVGADispPane().getVGADispLabel().setText("Error while loading Screen Capture image");
    }
    public byte[] getImageData() {
        
        return imagedata;
    }

    public void setAutoRefreshImageUpdate(boolean flag) {
        autoRefreshFlag = flag;
    }
    
    public String getFileName() {
        
        // A parse failure, including a null time string, passes a null Date on to
        // WVRUtils.getDateTimeFormat.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date myDate;
        try {
            myDate = df.parse(app.getInstrTimeStr());
        } catch (Exception e) {
            App.d_println("ImageClient::getFileName(), Instrument date is null, setting to system date");
            myDate = null;
        }
                
        // Joins the autosave folder, the platform separator, Alarm_, the instrument name, an
        // underscore and the time in d-MMM-yyyy_HH-mm-ss form; no extension is added here.
        return (new String(app.getAutoSaveFolderName() + System.getProperty("file.separator") +"Alarm_"+ app.getInstrumentName() + "_" + WVRUtils.getDateTimeFormat("d-MMM-yyyy_HH-mm-ss", myDate )) );
    }
    
    public void setAlarmTrigSaveON(boolean flag) {
        alarmTrigSaveFlag = flag;
    }
    
    public boolean isAlarmTrigSaveON() {
        return alarmTrigSaveFlag;
    }
}
