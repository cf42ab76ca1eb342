/*
 * Main window that lists saved programs and opens one player window at a time. A worker thread
 * reads every program folder's pro.json into table rows, which replace the table on the event
 * thread. A click in the play column either closes the open player or loads that row's program
 * file off the event thread and builds a PlayWin on it. The static PlayWin.ins is the single open
 * player, and it is checked at every stage. The window also listens on one UDP port and logs what
 * arrives, and its Send button sends a fixed datagram to the local machine.
 */
package pkg;

import gnph.swing.Comp;
import gnph.swing.Contain;
import gnph.swing.GButton;
import gnph.swing.GField;
import gnph.swing.GFrame;
import gnph.swing.GScrollPane;
import gnph.swing.ImgIcon;
import gnph.swing.Table;
import gnph.swing.table.Column;
import gnph.util.JSList;
import gnph.util.JSMap;
import gnph.util.O;
import gnph.util.Paths;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public class ListWin extends GFrame{
	private static final long serialVersionUID = 1L;

	public ListWin() {
		super("Prog Player");
		exitOnClose();
		bounds(600, 400);
		if(Cfg.icon!=null)setIconImage(Cfg.icon);
		// Top bar; the ✕ button clears the search field by setting its value to null.
		north(new Contain().hBox().adds(
				new GButton("刷新").margin(2, 14).act(eve->get()),
				new GButton("Send").margin(2, 14).act(eve->send()),
				sch_fd=new GField().fixW(200),
				new Comp().maxW(),
				new GButton("✕").font(new Font("", Font.PLAIN, 20)).margin(0, 4).act(eve->sch_fd.setValue(null))
		));
		center(new GScrollPane(table=new Table<JSMap>(
				new Column("idx", "idx")
				.width(40)
				.typeIdx()
				.alignC(),
				new Column("name", "名称")
				.width(150)
				.alignC(),
				new Column("w", "分辨率")
				.width(100)
				.alignC()
				.renderHdl((table,comp,value,coli,rowi,isSelected,hasFocus)-> {
					return value+" x "+((JSMap)table.getRow(rowi)).get("h");
				}),
				new Column("last_edit", "最后修改")
				.width(150)
				.alignC(),
				new Column("P", "播放")
				.width(50)
				.alignC()
				.ifNull(new ImgIcon(Paths.jarDir()+"/res/play.png"))
		)
		.font(Cfg.font12)
		.rowHeight(30)
		.stripe(Color.white, Cfg.bg)
		.tableClicked((event,point,table,rowi,coli,row,col)-> {
			// When a player is already open, a play click on any row only closes it and frees
			// memory, so switching programs takes two clicks.
			if("P".equals(col.getField())) {
				if(PlayWin.ins!=null) {
					PlayWin.ins.dispose();
					PlayWin.ins=null;
					Runtime.getRuntime().gc();
					U.memo();
					return;
				}
				// The folder is read here on the event thread, and the file is parsed on a worker
				// thread.
				final String dir=row.g("dir");
				new Thread(()-> {
					if(PlayWin.ins!=null)return;
					final File json;
					// The program file sits in a sibling folder with a _tmp suffix (for example
					// Show becomes Show_tmp/program), and that _tmp folder becomes the player's
					// base directory. A missing file is ignored silently.
					if(!(json=new File(dir+"_tmp/program")).exists())return;
					try {
						final JSMap prog=JSMap.fromClose(new FileInputStream(json));
						EventQueue.invokeLater(()-> {
							// This is checked again on the event thread because another click may
							// have opened a player while the file was parsing. The player is
							// placed at 0,0 and sized from the row's w and h.
							if(PlayWin.ins!=null)return;
							PlayWin.ins=new PlayWin(json.getParent(), 0, 0, row.intg("w"), row.intg("h"), prog);
							U.memo();
						});
					}catch(Exception e) {
						System.err.println(e);
					}
				}).start();
			}
		})));
		
		// The window appears first, and the table fills in later when get's worker finishes.
		setVisible(true);
		get();
		receive();
		Runtime.getRuntime().gc();
	}

	private Table<JSMap> table;
	private GField sch_fd;

	static final File rootDir=new File(System.getProperty("user.home")+"/Documents/LedOK Express/NPrograms");
	/**
	 * This filter accepts folders only and skips the _tmp folders, because those hold the playable
	 * files for the program folder beside them.
	 */
	static final FileFilter dirFilter=file->{
		if(file.getPath().endsWith("_tmp"))return false;
		if(file.isDirectory())return true;
		return false;
	};
	private void get() {
		new Thread(()-> {
			// listFiles returns null when the root is missing or unreadable, and that gives an
			// empty table.
			File []progDirs=rootDir.listFiles(dirFilter);
			if(progDirs==null)progDirs=new File[0];
			final JSList<JSMap> progs=new JSList<>(progDirs.length);
			for(File progDir :progDirs) {
				try {
					final JSMap prog=JSMap.fromClose(new FileInputStream(new File(progDir, "pro.json")));
					// The resolution object's keys are copied to the top level so the w and h
					// columns can read them, and each row is tagged with its folder path.
					prog.putAll(prog.remove_jsmap("resolution"));
					prog.put("dir", progDir.getPath());
					progs.add(prog);
				}catch(Exception e) {
					System.err.println(e);
				}
			}
			EventQueue.invokeLater(()-> {
				table.setRows(progs);
			});
		}).start();
	}
	
	
	
	public void receive() {
		// The outer thread binds port 33330 and hands the socket to an inner receive thread. If
		// binding fails, the error is shown on the event thread.
		new Thread(()-> {DatagramSocket socket=null;
			try {
				socket=new DatagramSocket(new InetSocketAddress(33330));
				socket.setSoTimeout(30000);
				final DatagramSocket socketT=socket;
				
				new Thread(()-> {
					final DatagramPacket rePack=new DatagramPacket(new byte[10240_000], 10240_000);
					try {
						// The loop ends after 30 seconds without a datagram or on any other error,
						// and then the socket closes. Listening stops until receive is called
						// again.
						for(;;) {
							socketT.receive(rePack);
							try {
								// Only the bytes of the current datagram are decoded, using its
								// offset and length.
								final String resp=new String(rePack.getData(), rePack.getOffset(), rePack.getLength());
								final String ip=rePack.getAddress().getHostAddress();
								System.out.println(ip+" - "+resp);
							}catch(Exception e) {e.printStackTrace();}
						}
					}catch(SocketTimeoutException e) {
						
					}catch(Exception e) {
						e.printStackTrace();
					}finally {
						O.close(socketT);
					}
				}).start();
			}catch(Exception e) {
				if(socket!=null)socket.close();
				EventQueue.invokeLater(()-> error(e));
				e.printStackTrace();
			}
		}).start();
	}

	
	/**
	 * The message is encoded with the platform default charset.
	 */
	public static final byte []msg="close".getBytes();
	public void send() {
		DatagramSocket socket=null;
		try {
			socket=new DatagramSocket();
			socket.setSoTimeout(30000);
			
			final DatagramPacket sendPack=new DatagramPacket(msg, msg.length, InetAddress.getByAddress(new byte[] {127,0,0,1}), 33333);
			socket.send(sendPack);
			System.out.println("Sended");
			socket.close();
		}catch(Exception e) {
			if(socket!=null)socket.close();
			EventQueue.invokeLater(()-> error(e));
			e.printStackTrace();
		}
	}
}
