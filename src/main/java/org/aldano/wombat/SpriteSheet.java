/*
 * The constructor cuts the texture into cells row by row, stores them as frames and wraps them in
 * an Animation. Each draw adds the frame delta to stateTime, picks the looping key frame and draws
 * it inside its own begin/end pair. Pausing freezes the chosen frame, and setFrameDuration
 * rebuilds the Animation over the same frames.
 */
package org.aldano.wombat;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import org.aldano.wombat.io.GameScreen;

/**
 * Plays a texture cut into equal cells as a looping animation. All instances share one
 * SpriteBatch per application, projected onto GameScreen.WIDTH by GameScreen.HEIGHT.
 */
public class SpriteSheet {

	private TextureRegion currentFrame;
	private float frameDuration = 1.0f;
	private boolean pause = false;
	private TextureRegion[] frames;
	private TextureRegion first;
	private Animation<TextureRegion> animation;
	private static SpriteBatch spriteBatch;
	private static Application spriteBatchApp;
	float stateTime;
	private Vector2 cellSize;

	public SpriteSheet(Texture sheetTexture, Vector2 cellSize) {

		// Initialize
		float width = cellSize.x;
		float height = cellSize.y;
		// A texture exactly one cell in size becomes a single frame; any other is split, e.g.
		// 128×64 with 32×32 cells gives 4 × 2 = 8 frames.
		if (sheetTexture.getWidth() != cellSize.x
				|| sheetTexture.getHeight() != cellSize.y) {

			// Integer division drops leftover pixels: a 100-pixel width with 32-pixel cells gives
			// 3 columns.
			TextureRegion[][] tmp = TextureRegion.split(sheetTexture,
					(int) (cellSize.x), (int) (cellSize.y));

			// Place the regions into a 1D array in the correct order, starting
			// from the top
			// left, going across first. The Animation constructor requires a
			// 1D array.
			frames = new TextureRegion[(int) (sheetTexture.getWidth() / width)
					* (int) (sheetTexture.getHeight() / height)];
			int index = 0;
			for (int i = 0; i < (int) (sheetTexture.getHeight() / height); i++) {
				for (int j = 0; j < (int) (sheetTexture.getWidth() / width); j++) {
					frames[index++] = tmp[i][j];
				}

			}
			// A texture smaller than one cell gives zero frames; the index error is caught and
			// first stays null.
			try {
				this.first = frames[0];
			} catch (Exception e) {
			}
		} else {
			first = new TextureRegion(sheetTexture);
			frames = new TextureRegion[1];
			frames[0] = first;
		}
		// Built with the default 1.0 duration; setFrameDuration replaces it.
		this.animation = new Animation<>(frameDuration, frames);

		// A new game has a new application and GL context, so it gets its own batch.
		if (spriteBatch == null || spriteBatchApp != Gdx.app) {
			spriteBatch = new SpriteBatch();
			spriteBatchApp = Gdx.app;
			spriteBatch.getProjectionMatrix().setToOrtho2D(0f, 0f,
					GameScreen.WIDTH, GameScreen.HEIGHT);
		}

		stateTime = 0.0f;
		this.cellSize = cellSize;
	}

	public void draw(float x, float y) {
		// A paused sheet still picks a frame once, so its first draw shows something.
		if (!pause || this.currentFrame == null) {
			// Time advances only when the sheet is drawn, so an undrawn sheet does not move on.
			stateTime += Gdx.graphics.getDeltaTime(); 
			if (this.frames.length > 1) {
				// Looping: 4 frames at 0.25 s and stateTime 1.1 gives (int)(1.1/0.25) = 4, and 4
				// mod 4 is frame 0.
				this.currentFrame = animation.getKeyFrame(stateTime, true);
			} else {
				this.currentFrame = this.first;
			}

		}

		if (this.currentFrame != null) {
			spriteBatch.begin();
			spriteBatch.draw(currentFrame, x, y, currentFrame.getRegionWidth(),
					currentFrame.getRegionHeight());
			spriteBatch.end();
		}
	}
	
	/**
	 * Scaled variant: ratios of 2 draw the frame at twice its size.
	 */
	public void draw(int x, int y, float ratioWidth, float ratioHeight) {
		if (!pause || this.currentFrame == null) {
			stateTime += Gdx.graphics.getDeltaTime(); 
			if (this.frames.length > 1) {
				this.currentFrame = animation.getKeyFrame(stateTime, true);
			} else {
				this.currentFrame = this.first;
			}

		}

		if (this.currentFrame != null) {
			spriteBatch.begin();
			spriteBatch.draw(currentFrame, x, y, currentFrame.getRegionWidth() * ratioWidth,
					currentFrame.getRegionHeight() * ratioHeight);
			spriteBatch.end();
		}
	}	

	/**
	 * Returns -1 when item is null, as before the first draw.
	 */
	public int indexOf(TextureRegion arr[],TextureRegion item) {
		for (int i=0;i<arr.length;i++) {
			if (arr[i].equals(item)) {
				return i;
			}
		}	
		return -1;
	}

	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
		// A zero duration is replaced by 1.0 seconds per frame.
		if (frameDuration == 0) {
			this.frameDuration = 1.0f;
		}
		this.animation = new Animation<>(this.frameDuration, this.frames);
	}

	/**
	 * Builds a new array and leaves frames and the animation unchanged.
	 */
	public TextureRegion[] reversed(TextureRegion[] arr) {
		TextureRegion[] narr = new TextureRegion[arr.length];
		for (int i=0;i<arr.length;i++) {
			narr[i] = arr[arr.length-i-1];
		}
		return narr;
	}

	public int getCurrentFrameIndex() {
		return indexOf(this.frames,this.currentFrame);
	}

	public float getStateTime() {
		return stateTime;
	}

	public float getFrameDuration() {
		return frameDuration;
	}

	public TextureRegion getCurrentFrame() {
		return currentFrame;
	}

	public Vector2 getCellSize() {
		return cellSize;
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean b) {
		this.pause = b;
	}

}
