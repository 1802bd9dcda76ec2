/*
 * Shows captured VGA screen images in a scrollable label and saves them to disk, both on request
 * and automatically. A right-click popup menu pauses or starts the automatic refresh, refreshes
 * once, opens the settings dialog or saves the current image, which is read back from the image
 * client. Automatic saving goes through saveScreenCaptureImage, which keeps a per-session count in
 * maxImageCount. In circular mode it deletes the oldest capture or alarm file before each write.
 * Otherwise it stops saving once the count reaches the application's file count. The image type
 * from the application sets FILE_EXTENSION and FILE_TYPE, which the file filter, adjustFileName
 * and hasCorrectFileExtension then read.
 */
package com.tortarix.vbu.wvr61x;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.filechooser.FileFilter;

/**
 * <p>Title: VGADispPane</p>
 *
 */

//---------------------------------------------------------------------------------------------------


public class VGADispPane extends JScrollPane
{	
  /**
   * Owning application, used for refresh and auto-save state, dialogs' parent frame and access to
   * the controller's image client and settings dialog.
   */
  private App aApp = null;
	private JLabel jLabelVGADisp = new JLabel();
  private JViewport viewPort = new JViewport();
  private JPopupMenu popMenu = new JPopupMenu();
  private JMenuItem pauseMenuItem = new JMenuItem();
  private JMenuItem startMenuItem = new JMenuItem();
  private JMenuItem saveMenuItem = new JMenuItem();
  private JMenuItem settingsMenuItem = new JMenuItem();
  private JMenuItem refreshMenuItem = new JMenuItem();
  /**
   * Extension and type label shared by the filter and file-name helpers; they keep their last
   * values when the image type is neither BMP nor PNG.
   */
  private String FILE_EXTENSION = "bmp";
  private String FILE_TYPE = "BMP";
  /**
   * Path last approved in the save dialog; it seeds the next dialog's start location and names the
   * file written by a manual save.
   */
  private String imgFileName = "";
  /**
   * Set by isSaveEnabled just before the popup handler copies it into the save item's tooltip, so
   * the two calls must stay in that order.
   */
  private String saveMenuToolTipMsg = "";
  /**
   * Number of images written automatically in this session; incremented after each write,
   * decremented on circular deletion, corrected by validateCounter and zeroed by stopImageWriting
   * and resetImageCounter.
   */
  private int maxImageCount = 0;                   //Starting image count for the Session 
 
//---------------------------------------------------------------------------------------------------
	public VGADispPane(App ap)
  {
    aApp = ap;
		// Any exception from building the UI is only printed, so the pane is still constructed,
		// possibly without its menu.
		try 
    {
			jbInit();
		} 
    catch (Exception e) 
    {
			e.printStackTrace();
		}
	}

//---------------------------------------------------------------------------------------------------
	private void jbInit() throws Exception
  {		
    // Installs a non-opaque viewport of its own; the label is added to it at the end of jbInit.
    this.setViewport(viewPort);
    viewPort.setOpaque(false);
		jLabelVGADisp.setMaximumSize(new Dimension(1024, 768));
		// Both press and release are forwarded because Swing reports the popup trigger on press on
		// some platforms and on release on others.
		jLabelVGADisp.addMouseListener
      (
        new MouseAdapter() 
          {
					public void mousePressed(MouseEvent e)
            {
						jLabelVGADisp_mouseReleased(e);
					}
					public void mouseReleased(MouseEvent e) 
            {
						jLabelVGADisp_mouseReleased(e);
					}
				}
			);
    pauseMenuItem.setText("Pause Screen Capture Auto Update");
    pauseMenuItem.addActionListener
      (
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            pauseMenuItem_actionPerformed(e);
          }
        }
      );
    saveMenuItem.setText("Save Screen Capture As...");
    saveMenuItem.addActionListener
      (
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            saveMenuItem_actionPerformed(e);
          }
        }
      );
    startMenuItem.setText("Start Screen Capture Auto Update");
    startMenuItem.addActionListener
      (
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            startMenuItem_actionPerformed(e);
          }
        }
      );
    settingsMenuItem.setText("Screen Capture Settings");
    settingsMenuItem.addActionListener
      (
        new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            settingsMenuItem_actionPerformed(e);
          }
        }
      );
		refreshMenuItem.setText("Refresh Screen Capture");
		refreshMenuItem.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
        {
						refreshMenuItem_actionPerformed(e);
				}
			}
		);
		// Initial states only; the popup handler recomputes every item's enabled state each time
		// the menu is shown.
		saveMenuItem.setEnabled(false);
    startMenuItem.setEnabled(false);
    popMenu.add(startMenuItem);
    popMenu.add(pauseMenuItem);
    popMenu.addSeparator();
    popMenu.add(saveMenuItem);
    popMenu.addSeparator();
    popMenu.add(refreshMenuItem);
    popMenu.addSeparator();
    popMenu.add(settingsMenuItem);
    getViewport().add(jLabelVGADisp, null);
		jLabelVGADisp.setSize(1024, 768);		
	}

//---------------------------------------------------------------------------------------------------

  public void setImage(byte[] bytedata)
  {
	  // Size is logged in whole kilobytes by integer division, e.g. 3,145,728 bytes prints 3072.
	  App.d_println("\n----------   VGADiplaypane incoming bytedata Array size = [ " +bytedata.length/1024+" ]KB------------");
    this.setSize(1024, 768);
    aApp.resizeVGADisplay(true);
    this.setVisible(true);
    // The bytes are decoded by ImageIcon, so they must be in an image format the AWT toolkit can
    // read.
    jLabelVGADisp.setIcon(new ImageIcon(bytedata));
  }
//---------------------------------------------------------------------------------------------------

  public JLabel getVGADispLabel()
  {
    return jLabelVGADisp;
  }

//---------------------------------------------------------------------------------------------------	
	
	void jLabelVGADisp_mouseReleased(MouseEvent e) 
  {
		// Enabled states come from the application at the moment the menu opens: with auto refresh
		// on, only Pause and Settings are enabled; with it off, Start, Refresh and, outside applet
		// mode, Save are enabled.
		if (e.isPopupTrigger()) 
    {
      saveMenuItem.setEnabled(isSaveEnabled());
      saveMenuItem.setToolTipText(saveMenuToolTipMsg);      
			boolean isAutoRefEnable = aApp.isAutoRefreshEnabled();
      pauseMenuItem.setEnabled(isAutoRefEnable);
      startMenuItem.setEnabled(!isAutoRefEnable);
      refreshMenuItem.setEnabled(!isAutoRefEnable);
			popMenu.show(jLabelVGADisp, e.getX(), e.getY());
		}

	}

//------------------------------------------------------------------------------------------

	private boolean isSaveEnabled()
  {    
    // Returns false with an explanatory tooltip while auto refresh runs or in applet mode, checked
    // in that order; only when both checks pass is the tooltip cleared.
    boolean isAutoRefEnable = aApp.isAutoRefreshEnabled();
    if(isAutoRefEnable)                                     //If auto refresh is running
    {
      saveMenuToolTipMsg = "Pause Screen Capture Auto Update to enable Save ";
      return false;
    }
    if (aApp.isApplet())                                    //If it is applet
    {
      saveMenuToolTipMsg =
        "Save Screen Capture is available only in Application mode ";
      return false;
    }
    saveMenuToolTipMsg = "";
    return true;
	}

//-------------------------------------EVENT HANDLERS------------------------------------------

	void pauseMenuItem_actionPerformed(ActionEvent e)
  {
		// Turns auto refresh off in both the application and the image client, then ends any
		// automatic saving and resets the session count.
		aApp.setEnableAutoRefresh(false);
    aApp.getController().getImageClient().setAutoRefreshImageUpdate(false);
    stopImageWriting();
	}
	
//---------------------------------------------------------------------------------------------------
	
	void startMenuItem_actionPerformed(ActionEvent e)
  {
		aApp.setEnableAutoRefresh(true);
    // After enabling refresh the application's auto-save timer is re-evaluated; an open settings
    // dialog is refreshed so it shows the new state.
    aApp.controlAutoSaveTimer();
    if ( aApp.getController().getSettingsDialog().isVisible() )
        aApp.getController().getSettingsDialog().updateUI();    
	}
	
//---------------------------------------------------------------------------------------------------
	
  void settingsMenuItem_actionPerformed(ActionEvent e)
  {
    aApp.getController().getSettingsDialog().setVisible(true); 
  }	 
//-----------------------------------------------------------------
  
  void refreshMenuItem_actionPerformed(ActionEvent e)
  {
    // Requests a single image update through the application's image client thread control.
    aApp.controlImageclientThread(true, true);
  }
	
//---------------------------------------------------------------------------------------------------	

  void saveMenuItem_actionPerformed(ActionEvent e)
  {	  
  	  String imageType = aApp.getImageType();
  	  // Saves the image the image client currently holds, not necessarily what the label displays.
  	  byte[] imageData =  aApp.getController().getImageClient().getImageData();  	  

      if(imageData == null)
      {
    	  App.d_println("Image Save failed from VGADispPane ");
	      JOptionPane.showMessageDialog(this, 
	          "Cannot save Screen Capture Image !", "Error",
	          JOptionPane.ERROR_MESSAGE);  
	      return;
      }
      
      // The application's image type picks the extension the dialog filter and adjustFileName use.
      if(imageType.equalsIgnoreCase("BMP"))
      {
      	FILE_EXTENSION = "bmp";
      	FILE_TYPE = "BMP";
      }
      if(imageType.equalsIgnoreCase("PNG"))
  	  {
      	FILE_EXTENSION = "png";
      	FILE_TYPE = "PNG";
  	  }      		
      
      // Cancel returns -1 and nothing is written; on 0, showFileDialog has already stored the
      // chosen path with its extension in imgFileName.
      int status = showFileDialog(new File(imgFileName));
      if(status == -1)                        //Cancel operation
        return;
      
      writeImageToFile(imgFileName,imageData);
      	  
  }

 //---------------------------------------------------------------------------------------------------------------------------   
  
  /* Automatic screen capture*/
  public void saveScreenCaptureImage(String fileName, byte[] imageData)
  {
	  
	  // The fileName argument is written as given, apart from an extension added when it lacks
	  // one.
	  String imageType = aApp.getImageType();

      if(imageData == null)
      {
    	  App.d_println("Image Save failed from VGADispPane ");
	      JOptionPane.showMessageDialog(this, 
	          "Cannot save Screen Capture Image !", "Error",
	          JOptionPane.ERROR_MESSAGE);  
	      return;
      }
      
      if(imageType.equalsIgnoreCase("BMP"))
      {
      	FILE_EXTENSION = "bmp";
      	FILE_TYPE = "BMP";
      }
      if(imageType.equalsIgnoreCase("PNG"))
  	  {
      	FILE_EXTENSION = "png";
      	FILE_TYPE = "PNG";
  	  }      				      
           
      
      try
      {
          // In circular mode the oldest matching file is deleted first so the folder stays at the
          // limit; otherwise reaching the limit ends the session.
          if(aApp.isCircularSave())
          {
        	  System.out.println("****** aApp.getFileCount() "+aApp.getFileCount()+"   "+"maxImageCount "+maxImageCount);
        	  
        	  //Delete the oldest file if existing folder already exceeds the MAXIMUM image count of 
        	  //current recording session
        	  File imageFolder = new File(aApp.getAutoSaveFolderName());
          
        	  // listFiles returns null for a missing or unreadable folder; Arrays.sort then
        	  // throws, the catch below logs it, and the image is still written.
        	  File[] files = imageFolder.listFiles();
        	  // Corrects maxImageCount against files deleted by hand before it is compared with
        	  // the limit.
        	  validateCounter();

        	  //In case of cyclic deletion, it is ensured that this block deletes oldest file immediately before new file is added.
        	  if(aApp.getFileCount() <= maxImageCount)
        	  {
        		  // Orders files by last-modified time ascending, so files[0] is the oldest.
        		  Comparator fileByLastModified = new Comparator() 
        		  {
        			  
        			  public int compare(Object o1, Object o2) 
        			  {
        				  File f1 = (File) o1;
        				  File f2 = (File) o2;
        				  long time1 = f1.lastModified();
        				  long time2 = f2.lastModified();
        				  if (time1 < time2)
        					  return -1;
        				  else if (time1 > time2)
        					  return 1;
        				  else
        					  return 0;
        			  }
        		  };
        		  
        		  Arrays.sort(files, fileByLastModified);   
        		  // Only the first matching file in age order is deleted; e.g. with limit 5 and
        		  // count 5, one file goes, the count drops to 4, and the write below brings it
        		  // back to 5.
        		  for (int i = 0; i < files.length; i++)
        		  {
        		  File firstFile = files[i];

        		  //Only screen capture and alarm images are deleted.
        		  String firstFileName = firstFile.getName();     
        		  // Only files whose names contain the instrument name or "Alarm_" are deleted. Other
        		  // files are skipped and the next oldest file is tried.
        		  if(firstFileName.indexOf(aApp.getInstrumentName()) != -1 || firstFileName.indexOf("Alarm_") !=-1)              		  
        		  {
        			  firstFile.delete();
        			  maxImageCount -- ; 
        			  break;
        		  }
        		  }
        	  }
          }
          else if(!aApp.isDiskFull() && (aApp.getFileCount() <= maxImageCount))
          {
      	  		stopImageWriting();
          	  	return;    
          }

      }
      catch(Exception ep)
      {
    	  App.d_println("From VGADispPane :: saveScreenCaptureImage "+ep.getMessage());
      }
      
	  
      System.out.println("*** Calling write to image file **** ");
      writeImageToFile(fileName, imageData);
      // Incremented even if writeImageToFile failed, although that failure already zeroed the
      // count through stopImageWriting.
      maxImageCount++;                                                //Image count of the session
  } //End of saveScreenCaptureImage
  

  //----------------------------------------------------------------------------------------------------------------

  public void writeImageToFile(String fileName,byte[] imageData)
  {
    try
    {
      // The extension comes from FILE_EXTENSION, so callers must set it before calling.
      File imgFile = new File(adjustFileName(fileName));
      // An existing file is deleted before the stream is opened, so the new bytes replace it
      // entirely.
      if (imgFile.exists())                                           //If file already exists
      {
    	imgFile.delete();                                             //Delete the file
      }
      OutputStream out = new FileOutputStream(imgFile);
      out.write(imageData);
      out.close();      
      App.d_println("Auto Save Enabled : File Saved");
    }
    catch(Exception ex)
    {
      App.d_println("Image Save failed from VGADispPane ");
      // Any write failure shows an error and turns automatic saving off.
      JOptionPane.showMessageDialog(aApp.getFrameForDialog(), 
          "Cannot save Screen Capture Image", "Error",
          JOptionPane.ERROR_MESSAGE);
      stopImageWriting();      
    }
  }
  
//----------------------------------------------------------------------------------------------------------------
  
  public void stopImageWriting()
  {
	
	// Clears every auto-save switch: the application's auto-save and trigger flags and the image
	// client's alarm-triggered save.
	aApp.setAutoSaveScreenEnable(false);
	aApp.setSaveTriggerFlag(false);
	aApp.getController().getImageClient().setAlarmTrigSaveON(false);
    if ( aApp.getController().getSettingsDialog().isVisible() )
              aApp.getController().getSettingsDialog().updateUI();
    
    // Zeroing the count means the next session starts counting afresh.
    maxImageCount = 0;

  }
    
//----------------------------------------------------------------------------------------------------------------------  

  public int showFileDialog(File currentDir)
  {
	  JFileChooser fc = new JFileChooser();
      // If the given path is not a directory, JFileChooser opens in its parent, so a previously
      // chosen file reopens in that file's folder.
      fc.setCurrentDirectory(currentDir);
      // The suggested name has no extension; adjustFileName adds it after approval.
      fc.setSelectedFile(getDefaultFileName(fc.getCurrentDirectory()));
      fc.setAcceptAllFileFilterUsed(false);
      fc.setFileFilter(createFileFilter());
      int status = fc.showSaveDialog(aApp.getFrameForDialog());   
      File imgFile = fc.getSelectedFile();
      if (imgFile != null && (status == JFileChooser.APPROVE_OPTION))
      {
       	  // Stores the path with its extension added, e.g. "cap" becomes "cap.png" when the type
       	  // is PNG.
       	  imgFileName = adjustFileName(imgFile.getPath());
          File imageFile = new File(imgFileName);
          if (imageFile.exists()) 
          {
            int option = 
            	JOptionPane.showConfirmDialog
            		(
            			aApp.getFrameForDialog(),
                        "File " + imgFileName + " exists. Overwrite ?", "Warning ",  
                        JOptionPane.OK_CANCEL_OPTION
                    );
            if (option == JOptionPane.OK_OPTION) 
              return 0;
            // Declining the overwrite reopens the dialog in the same folder; the result of that
            // new dialog is returned, so a later cancel still yields -1.
            return showFileDialog(imageFile);
          }
          return 0;
      }
      return -1;
  }

//----------------------------------------------------------------------------------------------------------------  

  protected FileFilter createFileFilter()
  {
  	FileFilter filter = new FileFilter()
    	{ 
  		public boolean accept(File checkFile)
    		{ 
    			// Directories are always accepted so the user can browse into them; files must end
    			// with the current extension.
    			if(checkFile.isDirectory())
    			{
    				return true;
    			}
    			else
    				return checkFile.getName().endsWith("." + FILE_EXTENSION);
   		}            
    		public String getDescription()
    		{
    			// Reads the fields at call time, so the description follows the last image type
    			// chosen.
    			return FILE_TYPE + " ( *."+ FILE_EXTENSION + " )";
    		}
  	};
		return filter;
 }
 
//-----------------------------------------------------------------------------------------------------------------   
  
  protected String adjustFileName(String testFileName)
  {        
    // The check is case-sensitive, so "cap.PNG" becomes "cap.PNG.png" when the extension is png.
    if (!hasCorrectFileExtension(testFileName))
      return testFileName + "." + FILE_EXTENSION;
    return testFileName;

  }   
 //----------------------------------------------------------------------------------------------------------   
  
  protected boolean hasCorrectFileExtension(String testFileName)
  { 
    return testFileName.endsWith("." + FILE_EXTENSION);
  } 

//---------------------------------------------------------------------------------------------------------------  
  
  public File getDefaultFileName(File currentDir)
  {
    // Builds folder, separator, instrument name, an underscore and the current date and time in
    // the given pattern, with no extension.
    String fileName = currentDir.getPath()+System.getProperty("file.separator")+ 
                       aApp.getInstrumentName()+"_"+
                       WVRUtils.getDateTimeFormat("d-MMM-yyyy_HH-mm-ss",null);
    return new File(fileName);
  }
//-----------------------------------------------------------------------------------------------------------------

  public void resetImageCounter()
  {    
      this.maxImageCount = 0;
  }
  
  /* This method ensures that the existing file count and maxfile count are consistent
   * specifically to handle the case of deletion of files after the image write timer thread 
   * is started.
   */
  private void validateCounter()
  {
	  File imageFolder = new File(aApp.getAutoSaveFolderName());
      File[] files = imageFolder.listFiles();
      // An empty or unlistable folder resets the count to zero.
      if(files == null || files.length < 1)
      	this.maxImageCount = 0 ;
      // When the count is larger than the number of files present, the file count is subtracted,
      // e.g. count 10 with 4 files gives 6.
      if( files != null && maxImageCount > files.length )
    	  maxImageCount -= files.length ;  
  }
  
//-----------------------------------------------------------------------------------------------------------------

}	//end of class VGADispPane
