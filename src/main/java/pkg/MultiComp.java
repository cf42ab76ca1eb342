/*
 * Swing component that cycles through a list of images and can slide each new one in from an edge.
 * The constructor loads the images and turns the first entry's timing and effect name into a
 * direction. calMove converts the slide time and size into a start offset, a pixel step and a step
 * interval. The first paint while showing starts a loop thread. That thread changes the position
 * and image index on the event thread through invokeAndWait, and it sleeps against absolute
 * deadlines. When the loop ends, loopThread is cleared so a later paint starts it again.
 */
package pkg;

import gnph.swing.Comp;
import gnph.swing.Swing;
import gnph.util.JSList;
import gnph.util.JSMap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

public class MultiComp extends Comp{
	private static final long serialVersionUID = 1L;

	private BufferedImage []imgs;
	private int effDur;
	/**
	 * Both durations are in milliseconds. effType stays '\0' when there is no slide, and then
	 * calMove leaves the start offset at 0,0.
	 */
	private long picDur;
	private char effType;
	private Thread loopThread;
	private Random random;
	private static final char[] effTypes= {'l','t','r','b'};
	/**
	 * Every image is loaded up front; one that can't be read stays null and shows nothing. Duration
	 * and effect come from the first entry only. Any other failure stops setup and leaves the later
	 * fields at their defaults.
	 */
	public MultiComp(String dirPre, JSList<JSMap> maps, Widget widget) {
		try {
			int len=maps.size();
			imgs=new BufferedImage[len];
			for(int i=0; i<len; i++) {
				try {
					imgs[i]=ImageIO.read(new File(dirPre+maps.get(i).g("id")));
				}catch(IOException e) {
					e.printStackTrace();
				}
			}
			JSMap map=maps.get(0);
			picDur=map.intg("picDuration")*1000;
			effDur=map.intg("effectSpeed")*1000;
			// A zero effect speed skips calMove, so moveDur stays 0 and images switch without
			// sliding.
			if(effDur==0)return;
			final String effStr=map.str("effect");
			if(effStr==null||"no".equals(effStr))return;
			// Effects are matched by suffix. "random" picks a direction now, and the loop picks a
			// new one for each image.
			if(effStr.endsWith("left")) {
				effType='l';
			}else {
				if(effStr.endsWith("top")) {
					effType='t';
				}else {
					if(effStr.endsWith("right")) {
						effType='r';
					}else {
						if(effStr.endsWith("bottom")) {
							effType='b';
						}else if("random".equals(effStr)) {
							random=new Random();
							effType=effTypes[random.nextInt(effTypes.length)];
						}
					}
				}
			}
			// This uses the widget's configured size because the component has no size yet. Later
			// random picks use the real size.
			calMove(widget.width,widget.height);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	private int startx,starty,movePx;
	private long moveDur;
	/**
	 * effDurD becomes milliseconds per pixel. Below 8 ms, pixels are grouped per tick: 1000 ms
	 * over a width of 400 gives 2.5 ms/px, then movePx=ceil(8/2.5)=4 and moveDur=round(10)=10 ms.
	 * Otherwise it moves 1 px every round(effDurD) ms.
	 */
	public void calMove(int width,int height) {
		double effDurD=effDur;
		if(effType=='l') {
			startx=width;
			starty=0;
			effDurD /=width;
		}else {
			if(effType=='r') {
				startx=-width;
				starty=0;
				effDurD /=width;
			}else {
				if(effType=='t') {
					startx=0;
					starty=height;
					effDurD /=height;
				}else {
					if(effType=='b') {
						startx=0;
						starty=-height;
						effDurD /=height;
					}
				}
			}
		}
		if(effDurD<8) {
			movePx=(int) Math.ceil(8/effDurD);
			moveDur=Math.round(effDurD*movePx);
		}else {
			movePx=1;
			moveDur=Math.round(effDurD);
		}
	}
	private int imgx,imgy,imgc;
	private Runnable loopRun=()-> {try {
		long timeCur=System.currentTimeMillis();
		long timePic=timeCur;
		long time=timeCur;
		// With a slide, the first image starts off-edge and steps in. Without one, the first image
		// is held for picDuration.
		if(moveDur!=0) {
			time=timeCur+ moveDur;
			Thread.sleep(moveDur);
		}else {
			timePic=timeCur+picDur;
			Thread.sleep(picDur);
		}
		while(isShowing()) {
			Swing.invokeAndWait(()-> {
				// An image resting at 0,0 means the slide is finished, so the index advances and
				// wraps: with 3 images, index 2 becomes 0.
				if(imgx==0&&imgy==0) {
					if(imgc+2>imgs.length) {
						imgc=0;
					}else {
						++imgc;
					}
					if(random!=null) {
						effType=effTypes[random.nextInt(effTypes.length)];
						calMove(getWidth(), getHeight());
					}
					imgx=startx;
					imgy=starty;
				}else {
					// Each step moves toward 0 and clamps there, so the last step never
					// overshoots.
					if(effType=='l') {
						imgx-= movePx;
						if(imgx<0)imgx=0;
					}else {
						if(effType=='t') {
							imgy-= movePx;
							if(imgy<0)imgy=0;
						}else {
							if(effType=='r') {
								imgx+= movePx;
								if(imgx>0)imgx=0;
							}else {
								if(effType=='b') {
									imgy+= movePx;
									if(imgy>0)imgy=0;
								}
							}
						}
					}
				}
				repaint();
			});
			timeCur=System.currentTimeMillis();
			// Deadlines add up from the previous deadline. If the loop has fallen behind, it
			// resets to now instead of running extra steps in a burst.
			if(imgx==0&&imgy==0) {
				timePic+=picDur;
				if(timePic<=timeCur) {
					timePic=timeCur;
				}else {
					Thread.sleep(timePic-timeCur);
				}
				time=timePic;
			}else {
				time+= moveDur;
				if(time<=timeCur) {
					time=timeCur;
				}else {
					Thread.sleep(time-timeCur);
				}
			}
		}
	}catch(Throwable e) {
	}finally {
		loopThread=null;
	}};
	@Override
	public void paint(Graphics g) {
		// No thread is started when there is no slide and only one image.
		if(loopThread==null&&(moveDur!=0||imgs.length>1)&&isShowing()) {
			imgx=startx;
			imgy=starty;
			loopThread=new Thread(loopRun);
			loopThread.start();
		}
		final Graphics2D gg=(Graphics2D)g;
		final Object aaOld=gg.getRenderingHint(RenderingHints.KEY_RENDERING);
		// Quality rendering applies only to this draw, and the old hint is put back afterwards.
		if(aaOld!=RenderingHints.VALUE_RENDER_QUALITY)gg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.drawImage(imgs[imgc],imgx,imgy,null);
		if(aaOld!=RenderingHints.VALUE_RENDER_QUALITY)gg.setRenderingHint(RenderingHints.KEY_RENDERING, aaOld);
	}
}
