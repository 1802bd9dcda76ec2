package com.tortarix.vbu.wvr61x;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class App extends JPanel implements Observer, Printable, Pageable, WVRConnectionCheckListener
{


	public static boolean isLogEnabled = false; // enables the debug output

	private boolean appInitialized = false;

	private boolean offline = false; // set values go to the local database
										// instead of the instrument

	private BhControlPanel bhControlPanel = null;

	private SocketInterface m_socket = null;

	private StatusPanel statusPanel = null;

	private JInternalFrame internalFrameController = new JInternalFrame();

	private JInternalFrame internalFrameControllerIP = new JInternalFrame();

	private JPanel internalFrameContentPane = new JPanel();

	private JPanel internalFrameContentPaneIP = new JPanel();

	private JDesktopPane desktopPane = new JDesktopPane();

	public String presetFileName = null;

	public static String strIpAddress = null;

	private Vector savedPresets = new Vector();

	public int waitForFlag = 0; // 2 -> wait for the response to a specific
								// data id


	private File presetFile = null;

	private String instrDateString = " ";


	public static void main(String args[])

	{

		if (args != null)

		{

			// Arguments are scanned in one pass: an optional LOG=true or LOG=false, and in the
			// same iteration a following HOST=<addr> is taken.
			if ((args.length > 0)

			&& (args[0] != null))

			{

				for (int i = 0; i < args.length;)

				{

					int start = i;

					if (args[i].equalsIgnoreCase("LOG=true"))

					{

						isLogEnabled = true;

						i++;

						System.out.println("Log enabled");

					}

					else if (args[i].equalsIgnoreCase("LOG=false"))

					{

						isLogEnabled = false;

						i++;

						System.out.println("Log Disabled");

					}

					if (i < args.length)

					{

						String str = args[i];

						int index = str.indexOf("=");

						if (index >= 0)

						{

							String host = str.substring(0, index);

							if (host.equalsIgnoreCase("HOST"))

							{

								strIpAddress = str.substring(index + 1,
										str.length()).trim();

								i++;

							}

						}

						else

						{

							// An argument without '=' makes main return before the App is created.
							d_println("IP Address:index is less than 0");

							return;

						}

					}

					// skip an argument that nothing above consumed
					if (i == start)

						i++;

				}

			}

		}

		else

		{

			isLogEnabled = false;

			System.out.println("Log Disabled");

		}

		try

		{

			new App(null, args);

		}

		catch (Exception e)

		{

			d_println("Exception Caught: " + e.toString());

			e.printStackTrace();

		}

	}


	public SocketInterface getSocketObject()

	{

		return m_socket;

	}


	public void setSocketObject(SocketInterface mSocket)

	{

		m_socket = mSocket;

	}


	public int print(Graphics g, PageFormat pf, int pageIndex)

	{

		Graphics2D g2 = (Graphics2D) g;

		double x, y, width, height, xRatio, yRatio, ratio;

		// The panel always prints as a single page.
		if (pageIndex != 0)

			return (Printable.NO_SUCH_PAGE);

		Rectangle rect = getBounds();

		x = pf.getImageableX();

		y = pf.getImageableY();

		width = pf.getImageableWidth();

		height = pf.getImageableHeight();

		xRatio = (width / rect.width);

		yRatio = (height / rect.height);

		// The smaller ratio is used so the whole panel fits the page with its aspect kept. An
		// 800x600 panel on a 468x648 area gives 0.585 and 1.08, so 0.585 is used.
		ratio = (xRatio > yRatio) ? yRatio : xRatio;

		g2.translate(x, y);

		// The clip is set before scaling, so it is in page units.
		g2.setClip(0, 0, (int) width, (int) height);

		g2.scale(ratio, ratio);

		paint(g2);

		return (Printable.PAGE_EXISTS);

	}


	public void setCursor(Container container, Cursor cursor)

	{

		// A null container leaves every cursor unchanged.
		if (null == container)

			return;

		container.setCursor(cursor);

		internalFrameController.setCursor(cursor);

		internalFrameControllerIP.setCursor(cursor);

		internalFrameContentPane.setCursor(cursor);

		internalFrameContentPaneIP.setCursor(cursor);

		desktopPane.setCursor(cursor);

	}


	public void d_println(int num)

	{

		d_print(num + "\n");

	}


	public static void d_println(String str)

	{

		str = str + "\n";

		d_print(str);

	}


	public static void d_print(int num)

	{

		d_print("" + num);

	}


	public static void d_print(String str)

	{

		if (isLogEnabled)

			System.out.print(str);

	}


	/**
	 * Packs the first size chars big-endian into an int, each char expected to hold one byte
	 * (0..255); a wider char overlaps the next byte. For {0x01, 0x02} and size 2 the result is
	 * 0x0102 = 258. Size 0 gives 0, and past size 4 the earliest bytes shift out.
	 */
	public static int char2int(char input[], int size)

	{

		int i, num = 0;

		for (i = 0; i < size - 1; i++)

		{

			num |= input[i];

			num <<= 8;

		}

		if (size > 0)

			num |= input[i];

		return num;

	}


	/**
	 * Inverse of char2int, with the low byte going last. For 258 and size 2 the result is {0x01,
	 * 0x02}. The shift is signed, so a negative input fills chars past the fourth with 0xff.
	 */
	public char[] int2char(int input, int size)

	{

		char tmp[] = new char[size];

		int i, mask = 0xff;

		for (i = 0; i < size; i++)

		{

			tmp[size - i - 1] = (char) (input & mask);

			input >>= 8;

		}

		return tmp;

	}


	/**
	 * Returns 1 when the first len chars match and 0 otherwise; len 0 gives 1. Both arrays need at
	 * least len chars. A check with len 7 leaves out index 7, which the send methods fill with the
	 * tile, so it matches the id on any tile.
	 */
	public static int compareIds(char dataId1[], char dataId2[], int len)

	{

		for (int i = len - 1; i >= 0; i--)

		{

			if (dataId1[i] != dataId2[i])

				return 0;

		}

		return 1;

	}


	public void updateUI(char dataIdPtr[], Object payLoad)

	{

		int val = 0;

		// Updates that arrive before initialization are dropped.
		if (!appInitialized)

			return;

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_webAccess, 8))

		{

			return;

		}

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_optionsInstalled, 7))

		{

			updateUiForInstrumentOptions();

		}

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_alarmStatusStr, 8)
				&& isSaveTriggerEnable() && !isApplet())

		{

			getController().getImageClient().setAlarmTrigSaveON(true);

			sendGetMsgTileNonSpecific(webUI_tags.OID_timeOfDay);

			instrDateString = queryStringDb(webUI_tags.OID_timeOfDay);

			getController().getImageClient().setRequestForImageUpdate(true);

		}

		if (1 == compareIds(dataIdPtr, webUI_tags.OID_multiInputEnable, 7))
		{

			queryStringDb(webUI_tags.OID_multiInputLabel);

		}

		// update common states of tiles - menus checking alarm status
		if (1 == compareIds(dataIdPtr, webUI_tags.OID_alarmEnable, 6))

		{

			// An alarm-enable change only refreshes the status panel and skips the tile refresh
			// below.
			statusPanel.updateStatusPanel();

			return;

		}

		val = getCurrTile();

		bhControlPanel.enableTile(val);

		getController().getJBHViewMenu().enableTile(val);

		val = queryDbTileNonSpecific(webUI_tags.OID_fullScreen);

		// Zero means not full screen. Any other value is also taken as the tile to enable,
		// overriding the one from getCurrTile.
		if (val == 0)

		{

			bhControlPanel.selectFullButton(false);

			getController().getJBHViewMenu().selectFullButton(false);

		}

		else

		{

			getController().getJBHViewMenu().selectFullButton(true);

			bhControlPanel.selectFullButton(true);

			bhControlPanel.enableTile(val);

			getController().getJBHViewMenu().enableTile(val);

		}


		if (1 == compareIds(dataIdPtr, webUI_tags.OID_currTile, 7))

		{

			bhControlPanel.setCurrentInput();

			getController().getJBHInputMenu().setCurrentInput();

			getController().getJBHMeasureMenu().handleInputDependencies();

		}

		val = queryDbTileNonSpecific(webUI_tags.OID_refSrc);

		bhControlPanel.setCurrentReference(val);

		getController().getJBHInputMenu().setCurrentExtRef(val);

		statusPanel.updateStatusPanel();

		if (((compareIds(dataIdPtr, webUI_tags.OID_currTile, 7) == 1) || (compareIds(
				dataIdPtr, webUI_tags.OID_fullScreen, 7) == 1))

				&& isFeatureDefined("LIMITED_FOUR_TILE"))

		{

			bhControlPanel.updateMeasureAndTileSelectOptionsForLimitedForTile();

			getController().getJBHMeasureMenu().updateMeasureMenuOptionsForLimitedFourTile();

			getController().getJBHViewMenu().updateViewOptionsForLimitedFourTile();

			getController().getTimingDispDialog().updateDisplayBoxContentForLimitedFourtile();

		}

		val = queryDbTileNonSpecific(webUI_tags.OID_multiInputDisplay);

		bhControlPanel.setCurrentMode(val);

	}


	public void handleSaveFileToPreset(char dataId[], byte[] funId, Object obj,
			int payloadLength)

	{

		d_println("Writing the preset file...");

		RandomAccessFile fos = null;

		// The preset number comes from the tile char at index 7.
		int prestNum = dataId[7];

		// Function 0x35 carries no preset data; it only wakes the waiting app thread.
		if (funId[0] == 0x35)

		{

			notifyAppThread();

			return;

		}

		if (obj == null)

		{

			d_println(" Preset buffer is empty..");

			return;

		}

		// The file is only appended to and never created here, so a missing file drops the data.
		if ((presetFile != null) && (presetFile.exists()))

		{

			try

			{

				fos = new RandomAccessFile(presetFile, "rw");

				fos.seek(fos.length());

			}

			catch (IOException fileE)

			{

				d_println("Output File Not found!!");

				fileE.printStackTrace();

				return;

			}

			try

			{

				d_println("Preset at write  " + prestNum + "  Size = "
						+ payloadLength);

				// Each record is a text header "<preset>:<length>\n" followed by exactly
				// payloadLength raw bytes. For example, preset 3 with 512 bytes writes "3:512\n"
				// and then 512 bytes.
				String headerInfo = prestNum + ":" + payloadLength + "\n";

				fos.writeBytes(headerInfo);

				fos.write((byte[]) obj, 0, payloadLength);

				fos.close();

			}

			catch (IOException eee)

			{

				d_println("Cannot read/Write File!");

				eee.printStackTrace();

				return;

			}

			d_println("Done");

			// The preset is recorded only after the write succeeded.
			savedPresets.addElement("" + prestNum);

		}

		else

		{

			d_println("Couldn't create file...");

		}

	}


	public void clearPresetsBuffer()

	{

		savedPresets.removeAllElements();

	}


	public Vector getPresetBuffer()

	{

		return savedPresets;

	}


	public void handleSpecialMsg(char[] id, Object obj, int payloadLength)

	{

		if (1 == compareIds(id, webUI_tags_Special.OID_pngFileHandlingRead, 7))

		{

			d_print("Setting the PNG image...");

			getController().getVGADispPane().setImage((byte[]) obj);

			d_println("Done");

		}

		else if (1 == compareIds(id,
				webUI_tags_Special.OID_presetFileHandlingRead, 7))

		{

			d_print("Writing the preset file...");

			if (null != presetFileName)

			{

				SaveAsPresetDialog aSaveAsPresetDialog = new SaveAsPresetDialog(
						this, getFrameForDialog(), "Save as [Presets]", true);

				aSaveAsPresetDialog.writeToMyFile((byte[]) obj,
						presetFileName, payloadLength);

				JOptionPane.showMessageDialog(
						this,
						"Current Settings saved as preset in"
								+ presetFileName);

				d_println("Done");

			}

			else

			{

				d_println("Could not find destination preset file");

			}

		}

	}


	public void update(Observable db, Object obj)

	{

		try

		{

			if (db instanceof Database)

			{

				Database database = (Database) db;

				// Changes this App made itself are skipped, so its own writes do not come back as
				// UI updates.
				if (database.getSender() == this)

				{

					return;

				}

				String path = database.getPath();

				char[] pathWithoutSeparator = database
						.extractCharPath(path);

				if (1 == compareIds(pathWithoutSeparator, webUI_tags.OID_instId,
						8))

				{

					setFrameTitle(getInstrumentName());

				}

				updateUI(pathWithoutSeparator, obj);

				// The waiting thread is woken only in wait mode 2 and only for the awaited id.
				if ((waitForFlag == 2)

				&& isWaitingForDataId(pathWithoutSeparator))

				{

					if (1 == compareIds(pathWithoutSeparator,
							webUI_tags.OID_presetLoadProgress, 7))

					{

						int progressStat = queryDbTileNonSpecific(webUI_tags.OID_presetLoadProgress);

						// Only progress values 100 or 200 release the waiting thread; any other
						// value keeps it waiting for a later update.
						if ((100 == progressStat) || (200 == progressStat))

						{

							setRespRecieved(true);

							notifyAppThread();

							return;

						}

						else

						{

							// preset load still in progress
							return;

						}

					}

					/**
					 * set the respRecieved flag to true
					 */

					setRespRecieved(true);

					/**
					 * notify App thread about this
					 */

					notifyAppThread();

				}

			}

		}

		catch (Exception e)

		{

			e.printStackTrace(System.out);

		}

	}


	public void setCurrentMeasure(int value)

	{

		int mode = 0;

		// Values not listed leave the measure menu unchanged.
		if (value == 1)

		{

			getController().getJBHMeasureMenu().updateWFMSettings();

		}

		else if (value == 2)

		{

			getController().getJBHMeasureMenu().updateVectorSettings();

		}

		else if (value == 3)

		{

			getController().getJBHMeasureMenu().updateLightningSettings();

		}

		else if (value == 4)

		{

			getController().getJBHMeasureMenu().updatePictureSettings();

		}

		else if (value == 22)

		{

			getController().getJBHMeasureMenu().updateBowTieSettings();

		}

		else if (value == 21)

		{

			getController().getJBHMeasureMenu().updateDatalistSettings();

		}

		else if (value == 6)

		{

			// Measure 6 has two layouts chosen by the database mode, and 1 selects the split one.
			mode = queryDb(webUI_tags.OID_dmdMode);

			if (mode == 1)

			{

				getController().getJBHMeasureMenu().updateSplitDiamondSettings();

			}

			else

			{

				getController().getJBHMeasureMenu().updateDiamondSettings();

			}

		}

		else if (value == 5)

		{

			getController().getJBHMeasureMenu().updateArrowheadSettings();

		}

		else if (value == 37)

		{

			getController().getJBHMeasureMenu().updateSpearheadSettings();

		}

		else if (value == 8)

		{

			getController().getJBHMeasureMenu().updateAudioSettings();

		}

		else if (value == 7)

		{

			getController().getJBHMeasureMenu().updateErrorLogSettings();

		}

		else if (value == 11)

		{

			getController().getJBHMeasureMenu().updateAlarmStatusSettings();

		}

		else if (value == 12)

		{

			getController().getJBHMeasureMenu().updateVideoSessionSettings();

		}

		else if (value == 25)

		{

			getController().getJBHMeasureMenu().updateAuxDataStatusSettings();

		}

		else if (value == 27)

		{

			getController().getJBHMeasureMenu().updateDolbyStatusSettings();

		}

		else if (value == 13)

		{

			getController().getJBHMeasureMenu().updateAudioSessionSettings();

		}

		else if (value == 10)

		{

			getController().getJBHMeasureMenu().updateTimingSettings();

		}

		else if (value == 19)

		{

			getController().getJBHMeasureMenu().updateEyeSettings();

		}

		else if (value == 20)

		{

			getController().getJBHMeasureMenu().updateJitterSettings();

		}

		else if (value == 9)

		{

			getController().getJBHMeasureMenu().updateLtcWfmSettings();

		}

		else if (value == 34)

		{

			getController().getJBHMeasureMenu().updateAribSummarySettings();

		}

		else if (value == 28)

		{

			getController().getJBHMeasureMenu().updateArib39Settings();

		}

		else if (value == 29)

		{

			getController().getJBHMeasureMenu().updateArib37Settings();

		}

		else if (value == 30)

		{

			getController().getJBHMeasureMenu().updateArib35Settings();

		}

		else if (value == 32)

		{

			getController().getJBHMeasureMenu().updateArib23_1Settings();

		}

		else if (value == 31)

		{

			getController().getJBHMeasureMenu().updateArib23_2Settings();

		}

		else if (value == 33)

		{

			getController().getJBHMeasureMenu().updateArib15_2Settings();

		}

		else if (value == 24)

		{

			getController().getJBHMeasureMenu().updateAncDataSettings();

		}
		else if (value == 35)
		{
			getController().getJBHMeasureMenu().updateAudioControlSettings();
		}
		else if (value == 39)
		{
			getController().getJBHMeasureMenu().updateDiagMonitorSettings();
		}
		else if (value == 23)
		{
			getController().getJBHMeasureMenu().updateSdiStatusSettings();
		}
		else if (value == 36)
		{
			getController().getJBHMeasureMenu().updateAVDelaySettings();
		}
		else if (value == 16)
		{
			getController().getJBHMeasureMenu().updateAESChannelStatusSettings();
		}
		else if(value == 38)
		{
			getController().getJBHMeasureMenu().updateAudioLoudnessSettings();
		}

	}


	/**
	 * Joins the chars with '\b' and ends with '\0'; {'a','b'} with length 2 gives "a\bb\0". The
	 * char at the last index is always read, so length 0 still reads input[0].
	 */
	public String getPathString(char input[], int length)

	{

		int i;

		String output = "";

		for (i = 0; i < length - 1; i++)

		{

			output = output + input[i] + '\b';

		}

		output = output + input[i] + '\0';

		return output;

	}


	public void sendGetMsgTileNonSpecific(char[] dataId)

	{

		// When offline, no get request goes out through this overload.
		if (offline)

			return;

		sendGetMsgTileNonSpecific(dataId, 2);

		return;

	}


	public void sendGetMsgTileNonSpecific(char[] dataId, int flag)

	{

		char[] funId =

		{

		'0'

		};

		// The last char of tmpId stays 0 because new arrays are zero-filled, so the request names
		// no tile.
		char[] tmpId = new char[dataId.length];

		for (int i = 0; i < dataId.length - 1; i++)

			tmpId[i] = dataId[i];
		sendMsg(tmpId, funId, 0, flag);

	}


	public void sendGetMsg(char[] dataId, int tile)

	{

		char[] funId =

		{

		'0'

		};

		char[] tmpId = new char[dataId.length];

		for (int i = 0; i < dataId.length - 1; i++)

			tmpId[i] = dataId[i];
		// The last char carries the tile, truncated to a char.
		tmpId[dataId.length - 1] = (char) tile;

		sendMsg(tmpId, funId, 0, 2);

	}


	public void sendGetMsg(char[] dataId, int tile, int flag)

	{

		char[] funId =

		{

		'0'

		};

		char[] tmpId = new char[dataId.length];

		for (int i = 0; i < dataId.length - 1; i++)

			tmpId[i] = dataId[i];
		tmpId[dataId.length - 1] = (char) tile;

		sendMsg(tmpId, funId, 0, flag);

	}


	public void sendSetMsgTileNonSpecific(final char[] dataIdPtr, final int val,
			int additionalValue)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		// Index 7 takes additionalValue in place of a tile.
		dataId[7] = (char) additionalValue;

		char[] funId =

		{

		'1'

		};

		int myVal = queryDbTileNonSpecific(dataId);

		myVal = queryDbTileNonSpecific(dataId);

		if (myVal == val)

			return;

		if (offline)

		{

			sendSetMsgToDb(dataId, val, getCurrTile());

		}

		else

		{

			sendMsg(dataId, funId, val, 2);

		}

	}


	public void sendSetMsgTileNonSpecific(char[] dataIdPtr, int val)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) 0;

		char[] funId =

		{

		'1'

		};

		int myVal = queryDbTileNonSpecific(dataId);

		if (myVal == val)

			return;

		if (offline)

		{

			sendSetMsgToDb(dataId, val, getCurrTile());

		}

		else

		{

			sendMsg(dataId, funId, val, 2);

		}

	}


	/**
	 * Wire order is data id, one function char, payload length, then payload. A get ('0') sends
	 * length 0 and no value; any other function sends the int as a 4-byte payload. Returns -1 on
	 * the first failed write or when no socket is set.
	 */
	private int sendMsgToServer(char dataId[], char funId[], int val)

	{

		int payldLen = 0;

		if (null == getSocketObject())

			return -1;
		if ('0' == funId[0])

			payldLen = 0;
		else

			payldLen = 4;

		if (getSocketObject().writeMsg(dataId, dataId.length) < 0)

			return -1;
		if (getSocketObject().writeMsg(funId, 1) < 0)

			return -1;
		if (getSocketObject().writeMsg(payldLen) < 0)

			return -1;
		if ((payldLen > 0) && getSocketObject().writeMsg(val) < 0)

			return -1;
		return 0;

	}


	/**
	 * Same framing, with the payload length taken from val; an empty val sends only the header.
	 */
	private int sendMsgToServer(char dataId[], char funId[], char val[])

	{

		if (null == getSocketObject())

			return -1;
		if (getSocketObject().writeMsg(dataId, dataId.length) < 0)

			return -1;
		if (getSocketObject().writeMsg(funId, 1) < 0)

			return -1;
		if (getSocketObject().writeMsg(val.length) < 0)

			return -1;
		if ((val.length > 0) && getSocketObject().writeMsg(val, val.length) < 0)

			return -1;
		return 0;

	}


	public void sendSetMsgWithNoCheck(char[] dataIdPtr, int val, int tile)

	{

		sendSetMsgWithNoCheck(dataIdPtr, val, tile, 2);

	}


	public void sendSetMsgWithNoCheck(char[] dataIdPtr, int val, int tile,
			int flag)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) tile;

		char[] funId =

		{

		'1'

		};

		// There is no database comparison here, so the value is sent even when unchanged.
		if (offline)

		{

			sendSetMsgToDb(dataId, val, getCurrTile());

		}

		else

		{

			sendMsg(dataId, funId, val, flag);

		}

	}


	public void sendSetMsg(char[] dataIdPtr, int val)

	{

		sendSetMsg(dataIdPtr, val, 2);

	}


	public void sendSetMsg(char[] dataIdPtr, int val, int flag)

	{

		// dataIdPtr needs at least 8 chars, and index 7 is replaced by the current tile.
		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) getCurrTile();

		char[] funId =

		{

		'1'

		};

		int myVal = queryDb(dataId);

		myVal = queryDb(dataId);

		// A value equal to what the database already holds is never sent; sendSetMsgWithNoCheck
		// sends it regardless.
		if (myVal == val)

			return;

		// When offline, the value goes to the local database instead of the instrument.
		if (offline)

		{

			sendSetMsgToDb(dataId, val, getCurrTile());

		}

		else

		{

			sendMsg(dataId, funId, val, flag);

		}

	}


	public void sendSetMsgSpecial(char[] dataIdPtr, int val, int flag)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) getCurrTile();

		char[] funId =

		{

		'1'

		};

		// Unlike sendSetMsg, this sends even when the database already holds val.
		queryDb(dataId);

		if (offline)

		{

			sendSetMsgToDb(dataId, val, getCurrTile());

		}

		else

		{

			sendMsg(dataId, funId, val, flag);

		}

	}


	public void sendSetMsgTileSpecific(char[] dataIdPtr, int val, int tile)

	{

		char[] dataId = new char[dataIdPtr.length];

		for (int i = 0; i < 8; i++)

		{

			dataId[i] = dataIdPtr[i];

		}

		dataId[7] = (char) tile;

		char[] funId =

		{

		'1'

		};

		// Compares against the database entry of the given tile, and offline the value is stored
		// under that same tile.
		int myVal = queryDb(dataId, tile);

		if (myVal == val)

			return;

		if (offline)

		{

			sendSetMsgToDb(dataId, val, tile);

		}

		else

		{

			sendMsg(dataId, funId, val, 2);

		}

	}

}
