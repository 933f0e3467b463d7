package com.raldania.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Up to 16 prefetched Players are held in slots. The slot index returned by loadSound is the
 * handle for every other method, and only one sound is tracked as playing.
 */
public class SSMusic {

	public static final int NO_SOUND = -1;
	public static final int SOUND_MIDI = 0;
	public static final int SOUND_AMR = 1;
	public static final int SOUND_MP3 = 2;

	private static final int MAX_ELEMENTS = 16;

	private Player midis[];
	private byte soundType[];

	// índice más alto de los sonidos cargados
	private int lastSoundIndex;

	// índices del sonido actualmente reproducido
	private int actualSound = -1;

	public SSMusic() {
		midis = new Player[MAX_ELEMENTS];
		soundType = new byte[MAX_ELEMENTS];

		lastSoundIndex = 0;
	}

	/**
	 * Carga un sonido
	 * @param res : datos binarios del sonido
	 * @param type : tipo de fichero
	 * @return devuelve un índice que representa el sonido. Si ya no se pueden cargar más sonidos, devuelve NO_SOUND
	 */
	public int loadSound(byte res[], int type) {
		// abrimos el input stream
		InputStream is = new ByteArrayInputStream(res);
		if (is == null)
			return NO_SOUND;

		int index = 0;
		Player p = null;
		try {
			// el primer hueco libre; con el vector lleno salta antes de crear el Player
			while (midis[index] != null)
				index++;
			// This is the highest slot ever used. Unloading never lowers it, and play/stop/unload
			// reject only indexes above it.
			lastSoundIndex = Math.max(lastSoundIndex, index);

			switch (type) {
			case SOUND_MIDI:
				p = Manager.createPlayer(is, "audio/midi");
				// Resources are acquired at load time. Any failure here is caught, and the Player
				// is closed before NO_SOUND is returned.
				p.prefetch();
				midis[index] = p;
				soundType[index] = SOUND_MIDI;
				break;

			case SOUND_AMR:
				p = Manager.createPlayer(is, "audio/amr");
				p.prefetch();
				midis[index] = p;
				soundType[index] = SOUND_AMR;
				break;

			case SOUND_MP3:
				p = Manager.createPlayer(is, "audio/mp3");
				p.prefetch();
				midis[index] = p;
				soundType[index] = SOUND_MP3;
				break;
			}

			return index;

		} catch (Exception e) {
			// p is non-null only if createPlayer succeeded. The slot is filled after prefetch, so
			// a failed Player is never left in midis.
			if (p != null)
				p.close();
			return NO_SOUND;
		}
	}

	/**
	 * Reproduce el sonido
	 * @param soundIndex : índice del sonido
	 */
	public void playSound(int soundIndex) {

		if (soundIndex > lastSoundIndex)
			return;

		// Only one sound plays at a time, so the tracked one is stopped before another starts.
		stopSound(actualSound);
		try {

			switch (soundType[soundIndex]) {
			case SOUND_MIDI:
			case SOUND_AMR:
			case SOUND_MP3:
				midis[soundIndex].start();
				actualSound = soundIndex;
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Cambia el volumen del sonido
	 * @param soundIndex : índice del sonido
	 * @param volume : volumen
	 */
	private void setVolume(int soundIndex, int volume) {
		try {
			VolumeControl vc;

			if ((vc = (VolumeControl) midis[soundIndex].getControl("VolumeControl")) != null) {
				vc.setLevel(volume);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Detiene la reproducción
	 * @param soundIndex : índice del sonido
	 */
	public void stopSound(int soundIndex) {
		if (soundIndex > lastSoundIndex)
			return;

		// Returns whenever no sound is tracked as playing, whatever soundIndex is.
		if (actualSound == -1)
			return;

		try {
			switch (soundType[soundIndex]) {
			case SOUND_MIDI:
			case SOUND_AMR:
			case SOUND_MP3:
				midis[soundIndex].stop();
				// The Player stays in its slot, but its prefetched resources are released, so the
				// next start must acquire them again.
				midis[soundIndex].deallocate();
				if (soundIndex == actualSound)
					actualSound = -1;
				break;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Devuelve si el sonido se está reproduciendo
	 * @param soundIndex : índice del sonido
	 * @return true si el sonido está en reproducción, false en otro caso
	 */
	public boolean isSound(int soundIndex) {
		try {
			// An empty slot or an out-of-range index throws, and that is reported as false.
			if (midis[soundIndex].getState() != Player.STARTED)
				return false;
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Descarga el sonido cargado
	 * @param soundIndex : índice del sonido
	 */
	public void unloadSound(int soundIndex) {
		if (soundIndex > lastSoundIndex)
			return;

		try {
			switch (soundType[soundIndex]) {
			case SOUND_MIDI:
			case SOUND_AMR:
			case SOUND_MP3:
				midis[soundIndex].close();
				// Clearing the slot lets loadSound's free-slot search reuse it.
				midis[soundIndex] = null;
				if (soundIndex == actualSound)
					actualSound = -1;
				break;
			}

		} catch (Exception e) {
		}
	}

}
