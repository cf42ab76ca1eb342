/*
 * Shows a looping JavaFX video inside a Swing panel. The constructor builds the scene and
 * MediaPlayer on the JavaFX thread, and a hierarchy listener plays while the panel shows, stops
 * while hidden and disposes the player once it is no longer displayable. isPlaying is read and
 * written only on the JavaFX thread.
 */
package pkg;

import java.awt.event.HierarchyEvent;
import java.io.File;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;

public class VideoComp extends JFXPanel {

	private static final long serialVersionUID = 1L;

	static {
		// Keeps the JavaFX runtime running after its last window closes, so panels created later
		// can still use it.
		Platform.setImplicitExit(false);
	}

	private MediaPlayer mediaPlayer;
	private boolean isPlaying;

	public VideoComp(String path) {
		// A null path leaves an empty panel with no listener.
		if (path == null) {
			return;
		}
		System.out.println(path);
		Platform.runLater(() -> {
			BorderPane root = new BorderPane();
			root.setBackground(new Background(new BackgroundFill(Color.BLACK, null, null)));
			setScene(new Scene(root));
			Media media = new Media(new File(path).toURI().toString());
			mediaPlayer = new MediaPlayer(media);
			mediaPlayer.setCycleCount(Integer.MAX_VALUE);
			mediaPlayer.setOnError(() -> System.out.println("mediaPlayer OnError" + mediaPlayer.getError()));
			MediaView mediaView = new MediaView(mediaPlayer);
			mediaView.setPreserveRatio(false);
			// The view is stretched to the panel size at the moment this runs and is not refitted
			// after a later resize.
			mediaView.setFitWidth(getWidth());
			mediaView.setFitHeight(getHeight());
			root.setCenter(mediaView);
			// A SHOWING_CHANGED event that arrived before mediaPlayer existed was skipped by the
			// listener's null check, so playback starts here when the panel is already showing.
			if (isShowing()) {
				play();
			}
		});
		addHierarchyListener(eve -> {
			if (mediaPlayer != null && eve.getID() == HierarchyEvent.HIERARCHY_CHANGED) {
				if ((eve.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0
						&& (!isDisplayable())) {
					//完全离开了容器(界面)
					Platform.runLater(() -> mediaPlayer.dispose());//释放
					return;
				} else if ((eve.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
					//显示状态改变了
					if (isShowing()) {
						//正在显示
						Platform.runLater(() -> {
							if (!isPlaying) {
								play();
							}
						});
					} else {
						//停止显示
						Platform.runLater(() -> {
							if (isPlaying) {
								stop();
							}
						});
					}
				}
			}
		});
	}

	private void play() {
		mediaPlayer.play();
		isPlaying = true;
	}

	private void stop() {
		mediaPlayer.stop();
		isPlaying = false;
	}

	//帮助鼠标事件穿透下层非Media组件
	@Override
	public boolean contains(int x, int y) {
		return false;
	}

}
