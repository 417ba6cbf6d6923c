/*
 * Keeps a sprite sheet at a top-left position in touch coordinates, with a velocity. update moves
 * the position by velocity times delta, draw turns the position into the batch's bottom-up y, and
 * isClicked hit-tests a touch against the sheet's cell size.
 */
package org.aldano.wombat;

import com.badlogic.gdx.math.Vector2;

import org.aldano.wombat.io.GameScreen;

/**
 * A sprite sheet at a position, moving at a velocity. Positions are touch coordinates: y counts
 * down from the top of the screen and the position is the sprite's top-left corner.
 */
public class Entity {
	private SpriteSheet spriteSheet;
	/**
	 * The position vector is the caller's own object, and getPosition hands out the same one, so
	 * moving it in place (as PortalLevel does) moves the entity at once.
	 */
	private Vector2 position;
	private Vector2 velocity = new Vector2();

	public Entity(SpriteSheet spriteSheet, Vector2 position) {
		this.spriteSheet = spriteSheet;
		this.position = position;
	}

	public void update(float delta) {
		// mulAdd adds velocity times delta in place: a velocity of (100, 0) over a 0.5 s frame
		// moves x by 50.
		position.mulAdd(velocity, delta);
	}

	/**
	 * The sheet's batch counts y up from the bottom, so the top-left corner is turned into the
	 * bottom-left corner there.
	 */
	public void draw() {
		// For a cell 200 high whose top is at y 100, the batch y is HEIGHT - 300.
		spriteSheet.draw(position.x, GameScreen.HEIGHT - position.y
				- spriteSheet.getCellSize().y);
	}

	/**
	 * Strict bounds around the frame as drawn, as in Button.isClicked.
	 */
	public boolean isClicked(int x, int y) {
		Vector2 size = spriteSheet.getCellSize();
		return x > position.x && x < position.x + size.x
				&& y > position.y && y < position.y + size.y;
	}

	public Vector2 getPosition() {
		return position;
	}

	public SpriteSheet getSpriteSheet() {
		return spriteSheet;
	}

	public void setSpriteSheet(SpriteSheet spriteSheet) {
		this.spriteSheet = spriteSheet;
	}

	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}
}
