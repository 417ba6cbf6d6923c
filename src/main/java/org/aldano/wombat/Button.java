/*
 * Abstract clickable area whose size comes from its sheet's current frame; subclasses decide what
 * onClick does with the game.
 */
package org.aldano.wombat;

import com.badlogic.gdx.math.Vector2;

public abstract class Button {
	Vector2 position = new Vector2();
	SpriteSheet sheet;

	public Button(SpriteSheet sheet, Vector2 pos) {
		this.sheet = sheet;
		this.position = pos;
	}

	/**
	 * Edges are excluded: at position (10,20) with a 32×16 frame, x 11..41 and y 21..35 hit. The
	 * sheet must have been drawn once, because currentFrame is null before that.
	 */
	public boolean isClicked(int x, int y) {
		if (x > position.x
				&& x < position.x
						+ sheet.getCurrentFrame().getRegionWidth()
				&& y > position.y
				&& y < position.y
						+ sheet.getCurrentFrame().getRegionHeight()) {
			return true;
		}
		return false;
	}

	public abstract void onClick(AsakGame game);
	
}
