package org.aldano.wombat.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.HashMap;

import org.aldano.wombat.AsakGame;

/**
 * ResourceManager returns instances of graphics, sounds, and music resources.
 * It stores the resources in a hashmap so the same resource is not loaded
 * into memory multiple times.
 * 
 */

public class ResourceManager {
	
	/**
	 * Each map caches by path, so every load of the same path returns the same shared instance.
	 * Disposing one affects every caller holding it.
	 */
	private HashMap<String, Texture> textures;
	private HashMap<String, BitmapFont> fonts;
	private HashMap<String, com.badlogic.gdx.audio.Sound> sounds;
	private HashMap<String, com.badlogic.gdx.audio.Music> music;
	private AsakGame game;

	/**
	 * Constructor for the ResourceManager Class. Saves the AsakGame and
	 * initializes the hashmaps that contain the textures, fonts and sounds.
	 * 
	 * @param game
	 *            the AsakGame
	 * 
	 */
	public ResourceManager(AsakGame game) {
		textures = new HashMap<String, Texture>();
		fonts = new HashMap<String, BitmapFont>();
		sounds = new HashMap<String, com.badlogic.gdx.audio.Sound>();
		music = new HashMap<String, com.badlogic.gdx.audio.Music>();
		this.game = game;
		music.clear();
		sounds.clear();
		fonts.clear();
		textures.clear();
	}

	/**
	 * Load texture into memory
	 * 
	 * @param path
	 *            the location of the texture file
	 * @return the loaded texture
	 */
	public Texture loadTexture(String path) {
		Texture texture;
		if (textures.containsKey(path)) {
			texture = textures.get(path);
		} else {
			// Only a successful load is cached. If creating the texture fails, nothing is stored
			// and the next call tries again.
			texture = new Texture(Gdx.files.internal(path));
			textures.put(path, texture);
		}
		return texture;
	}

	/**
	 * Loads a sound into memory
	 * 
	 * @param path
	 *            the location of the sound file
	 * @return the loaded sound
	 */
	public com.badlogic.gdx.audio.Sound loadSound(String path) {
		com.badlogic.gdx.audio.Sound mp3Sound;
		if (sounds.containsKey(path)) {
			mp3Sound = sounds.get(path);
		} else {
			// Sounds are decoded fully into memory for short effects, while Music below streams
			// from its file.
			mp3Sound = Gdx.audio.newSound(Gdx.files.internal(path));
			sounds.put(path, mp3Sound);
		}
		return mp3Sound;
	}

	/**
	 * Loads music into memory
	 * 
	 * @param path
	 *            the location of the music file
	 * @return the loaded music
	 */
	public com.badlogic.gdx.audio.Music loadMusic(String path) {
		com.badlogic.gdx.audio.Music mp3Sound;
		if (music.containsKey(path)) {
			mp3Sound = music.get(path);
		} else {
			mp3Sound = Gdx.audio.newMusic(Gdx.files.internal(path));
			music.put(path, mp3Sound);
		}
		return mp3Sound;
	}

	/**
	 * Loads a font into memory
	 * 
	 * @param path
	 *            the location of the font file
	 * @param size
	 *            th desired size of the font
	 * @return the loaded font
	 */

	public BitmapFont loadFont(String path, int size) {
		BitmapFont font;
		// Fonts are keyed by path only, so the first size wins: loadFont(p, 40) followed by
		// loadFont(p, 20) returns the 40 pixel font.
		if (fonts.containsKey(path)) {
			font = fonts.get(path);
		} else {
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
					Gdx.files.internal(path));
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
			parameter.size = size;
			font = generator.generateFont(parameter);
			// The generator is only needed to rasterize. The generated font keeps its own texture
			// after the generator is disposed.
			generator.dispose();
			fonts.put(path, font);
		}
		return font;

	}
}
