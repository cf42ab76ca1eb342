/*
 * Frameless, always-on-top window that plays a program of pages. The constructor turns each task
 * item into a Page: a hidden full-window container holding one component per supported source,
 * positioned by absolute pixels. Paint starts a loop thread that shows page 0 and moves to the
 * next page every timeSpan milliseconds, wrapping at the end. Short-lived threads show and hide
 * widgets that start late or end before their page does. The static ins field holds the open
 * player and is shared with ListWin and a global Ctrl+H listener.
 */
package pkg;

import gnph.swing.Contain;
import gnph.swing.GFrame;
import gnph.swing.GIFComp;
import gnph.swing.Swing;
import gnph.util.JSList;
import gnph.util.JSMap;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PlayWin extends GFrame implements MouseListener{
	private static final long serialVersionUID = 1L;
	static{
		// This is registered once at class load and sees key presses in every window of the app.
		// Ctrl+H toggles the open player between iconified and normal.
		Toolkit.getDefaultToolkit().addAWTEventListener(event-> {
			if(PlayWin.ins!=null&&event.getID()==KeyEvent.KEY_PRESSED) {
				final KeyEvent keyeve=(KeyEvent)event;
				if(keyeve.getKeyCode()==KeyEvent.VK_H&&keyeve.isControlDown()) {
					PlayWin.ins.setExtendedState(PlayWin.ins.getExtendedState()==JFrame.ICONIFIED?JFrame.NORMAL:JFrame.ICONIFIED);
				}
			}
		}, AWTEvent.KEY_EVENT_MASK);
	}
	
	


	public PlayWin(String dir,int x, int y, int width, int height, JSMap prog){
		disposeOnClose();
		setBounds(x,y,width,height);
		setAlwaysOnTop(true);
		setUndecorated(true);
		if(Cfg.icon!=null)setIconImage(Cfg.icon);
		getContentPane().setBackground(Color.black);
		// A null layout lets widget bounds from the program act as absolute pixel positions.
		getContentPane().setLayout(null);
		addMouseListener(this);
		{
			// prog is replaced by its task object, and each item's _program object becomes one
			// page.
			prog=prog.jsmap("task");
			final JSList<JSMap> pageMaps=prog.jslist("items");
			final int pageCnt=pageMaps.size();
			pages=new Page[pageCnt];
			for(int p=0; p<pageCnt; p++) {
				final JSMap pageMap=pageMaps.get(p).jsmap("_program");
				final JSList<JSMap> layerMaps=pageMap.jslist("layers");
				final Page page=pages[p]=new Page();
				page.comp=new Contain()
						.bounds(0, 0, getWidth(), getHeight())
						.visible(false)
						.addTo(PlayWin.this);
				page.name=pageMap.g("name");
				// A page's files live in dir/name/.
				page.dirPre=dir+"/"+page.name+"/";
				for(JSMap layerMap :layerMaps) {
					final JSList<JSMap> srcMaps=layerMap.jslist("sources");
					for(JSMap srcMap :srcMaps) {
						final Widget widget=new Widget();
						widget.id=srcMap.str("id");
						widget.type=srcMap.str("_type");
						// A source is skipped when it has no type, zero width or height, zero
						// timeSpan, or an unsupported type.
						if(widget.type==null)continue;
						System.out.println(page.name+" - "+widget.type);
						widget.x=(Integer)srcMap.g("left");
						widget.y=(Integer)srcMap.g("top");
						widget.width=(Integer)srcMap.g("width");
						widget.height=(Integer)srcMap.g("height");
						if(widget.width==0||widget.height==0)continue;
						// Times are converted from seconds to ms. The page lasts until its latest
						// widget ends, so widgets ending at 10000 and 15000 give the page 15000.
						widget.startTime= srcMap.intg("playTime") * 1000;
						widget.timeSpan= srcMap.intg("timeSpan") * 1000;
						if(widget.timeSpan==0) {
							System.out.println(page.name+" - "+widget.type+" timeSpan==0");
							continue;
						}
						widget.endTime= widget.startTime + widget.timeSpan;
						if(widget.endTime > page.timeSpan)page.timeSpan=widget.endTime;
						if("Image".equals(widget.type)) {
							if(srcMap.stnn("mime").endsWith("gif")) {
								widget.comp=new GIFComp(page.dirPre+widget.id);
							}else {
								widget.comp=new gnph.swing.ImgComp(page.dirPre+widget.id);
							}
							
						}else if(widget.type.startsWith("Environ")) {
							final JSList<JSMap> arrayPics=srcMap.jslist("arrayPics");
							// The search runs from the end, so the last previewTmp entry is the
							// one used.
							for(int i=arrayPics.size()-1; i>=0; i--) {
								if("previewTmp".equals(arrayPics.get(i).get("name"))) {
									widget.comp=new gnph.swing.ImgComp(page.dirPre+arrayPics.get(i).get("id"));
									break;
								}
							}
							if(widget.comp==null)continue;
						}else if("MultiPng".equals(widget.type)) {
							final JSList<JSMap> imgs=srcMap.jslist("arrayPics");
							if(imgs.isEmpty())continue;
							// A single image with zero picDuration goes to TxtComp. Otherwise
							// MultiComp cycles the images using the first entry's timing.
							if(imgs.size()==1&&imgs.get(0).intg("picDuration")==0) {
								widget.comp=new TxtComp(page.dirPre, imgs.get(0));
							}else {
								widget.comp=new MultiComp(page.dirPre, imgs,widget);
							}
						}else if("DigitalClockNew".equals(widget.type)) {
							widget.comp=new DigitClock(page.dirPre, srcMap);
						}else if("AnalogClock".equals(widget.type)) {
							widget.comp=new AnaClock(page.dirPre, srcMap);
						}else if("Video".equals(widget.type)) {
							widget.comp=new VideoComp(page.dirPre+widget.id);
						}else {
							continue;
						}
						page.widgets.add(widget);
						widget.comp.setBounds(widget.x, widget.y, widget.width, widget.height);
						// Widgets with a delayed start begin hidden until their timer shows them.
						if(widget.startTime>0)widget.comp.setVisible(false);
						page.comp.add(widget.comp);
					}
				}
			}
		}
		setVisible(true);
		for(final Widget wgt :pages[0].widgets) {
			// Only widgets that start late or end before the page ends need a timer thread. Later
			// pages get theirs in the loop, where setVisible(true) is always called because an
			// earlier pass may have hidden the widget.
			if(wgt.startTime>0|| wgt.endTime < pages[0].timeSpan)new Thread(()-> {
				try {
					if(wgt.startTime>0) {
						Thread.sleep(wgt.startTime);
						EventQueue.invokeLater(()-> wgt.comp.setVisible(true));
					}
					Thread.sleep(wgt.timeSpan);
					EventQueue.invokeLater(()-> wgt.comp.setVisible(false));
				}catch(Exception e) {}
			}).start();
		}
	}

	public static PlayWin ins;

	/**
	 * The index of the visible page; it is changed only inside invokeAndWait or paint, both on the
	 * event thread.
	 */
	int cur=0;
	private Page[] pages;
	private Thread loopThread;
	private Runnable loopRun=()-> {try {
		long time=System.currentTimeMillis() + pages[cur].timeSpan;
		Thread.sleep(pages[cur].timeSpan);
		while(isShowing()) {
			Swing.invokeAndWait(()-> {
				pages[cur].comp.setVisible(false);
				// The index wraps: on the last page, cur+2 exceeds the length and the next page is
				// 0.
				if(cur+2>pages.length) {
					cur=0;
				}else {
					++cur;
				}
				for(final Widget wgt :pages[cur].widgets) {
					if(wgt.startTime>0|| wgt.endTime < pages[cur].timeSpan)new Thread(()-> {
						try {
							if(wgt.startTime>0) {
								Thread.sleep(wgt.startTime);
							}
							EventQueue.invokeLater(()-> wgt.comp.setVisible(true));
							Thread.sleep(wgt.timeSpan);
							EventQueue.invokeLater(()-> wgt.comp.setVisible(false));
						}catch(Exception e) {}
					}).start();
				}
				pages[cur].comp.setVisible(true);
				// Each time playback wraps back to the first page, the loop asks for garbage
				// collection and calls U.memo.
				if(cur==0) {
					System.gc();
					U.memo();
				}
			});
			// The next deadline uses the new page's timeSpan. If the loop is late, it restarts the
			// schedule from now.
			time+=pages[cur].timeSpan;
			final long now=System.currentTimeMillis();
			if(time<=now) {
				time=now;
			}else {
				Thread.sleep(time - now);
			}
		}
	}catch(Throwable e) {
		e.printStackTrace();
	}finally {
		loopThread = null;
	}};
	@Override
	public void paint(Graphics g) {
		// Any paint while no loop thread is alive resets playback to page 0 and starts a new loop.
		// This is how playback begins after the constructor calls setVisible.
		if(isShowing()&&(loopThread==null||!loopThread.isAlive())) {
			if(cur!=0) {
				pages[cur].comp.setVisible(false);
				cur=0;
			}
			pages[cur].comp.setVisible(true);
			loopThread=new Thread(loopRun);
			loopThread.start();
		}
		super.paint(g);
	}
	
	private JPopupMenu popMenu;
	private void popupMenu(MouseEvent eve) {
		// The menu is built on the first right-click and reused after that.
		if(popMenu==null) {
			(popMenu=new JPopupMenu()).add(new JMenuItem("隐藏")).addActionListener(event-> {
				setExtendedState(JFrame.ICONIFIED);
			});
			popMenu.add(new JMenuItem("关闭")).addActionListener(event-> {
				// The constructor sets dispose-on-close, so this branch clears ins when it points
				// at this window and then disposes it.
				if(getDefaultCloseOperation()==JFrame.EXIT_ON_CLOSE) {
					System.exit(0);
				}else {
					if(ins==this)ins=null;
					dispose();
					Runtime.getRuntime().gc();
				}
			});
		}
		popMenu.show(this, eve.getX(), eve.getY());
	}

	@Override
	public void mouseClicked(MouseEvent eve) {
		if(eve.getButton()==MouseEvent.BUTTON3) {
			popupMenu(eve);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}
}
