package com.raldania.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Controla todas las funciones de sonido incluidas en el juego.
 */
public class SSMusic {

    /**
     * No hay sonido activo.
     */
    public static final int NO_SOUND = -1;
    /**
     * Sonido midi.
     */
    public static final int SOUND_MIDI = 0;
    /**
     * Sonido amr.
     */
    public static final int SOUND_AMR = 1;
    /**
     * Sonido mp3.
     */
    public static final int SOUND_MP3 = 2;
    /**
     * Número máximo de sonidos.
     */
    private static final int MAX_ELEMENTS = 16;
    /**
     * Vector de los sonidos.
     */
    private Player[] midis;
    /**
     * Tipos de sonido.
     */
    private byte[] soundType;
    /**
     * Indice mas alto de los sonidos cargados.
     */
    private int lastSoundIndex;
    /**
     * Índice del sonido activo.
     */
    private int actualSound = -1;

    /**
     * Constructor de la clase.
     */
    public SSMusic() {
        this.midis = new Player[MAX_ELEMENTS];
        this.soundType = new byte[MAX_ELEMENTS];
        this.lastSoundIndex = 0;
    }

    /**
     * Lee el sonido de recursos.
     * @param soundData Datos con el sonido almacenado.
     * @param type Tipo de sonido.
     * @return Indice del nuevo sonido
     */
    public int loadSound(byte[] soundData, int type) {
        Player p = null;

        InputStream is = new ByteArrayInputStream(soundData);
        if (is == null) {
            return NO_SOUND;
        }

        int index = 0;
        try {
            // el primer hueco libre; con el vector lleno salta antes de crear el Player
            while (this.midis[index] != null) {
                index++;
            }
            // lastSoundIndex only grows because unloading never lowers it, so it bounds the
            // indices checked below, not the number loaded.
            lastSoundIndex = Math.max(lastSoundIndex, index);
            switch (type) {
                case SOUND_MIDI:
                    p = Manager.createPlayer(is, "audio/midi");
                    this.midis[index] = p;
                    this.soundType[index] = SOUND_MIDI;
                    break;
                case SOUND_AMR:
                    p = Manager.createPlayer(is, "audio/amr");
                    this.midis[index] = p;
                    this.soundType[index] = SOUND_AMR;
                    break;
                case SOUND_MP3:
                    p = Manager.createPlayer(is, "audio/mp3");
                    this.midis[index] = p;
                    this.soundType[index] = SOUND_MP3;
                    break;
            }
            return index;
        } catch (Exception ex) {
            // With all 16 slots used, the search reaches index 16 and throws. That and any
            // createPlayer failure return -1, the same value as NO_SOUND.
            return -1;
        }
    }

    /**
     * Reproduce un sonido.
     * @param soundIndex Índice del sonido a reproducir.
     */
    public void playSound(int soundIndex) {
        if (soundIndex <= lastSoundIndex) {
            // The active sound is stopped first so only one Player runs. actualSound changes only
            // after start succeeds.
            stopSound(this.actualSound);
            try {
                // Empty slots still hold type 0, SOUND_MIDI, so they reach a null Player. That
                // exception, like the one from a negative index, is swallowed and nothing plays.
                switch (this.soundType[soundIndex]) {
                    case SOUND_MIDI:
                    case SOUND_AMR:
                    case SOUND_MP3:
                        this.midis[soundIndex].start();
                        actualSound = soundIndex;

                        break;
                }
            } catch (Exception ex) {
            }
        }
    }
    /**
     * Ajusta el volumen del sonido.
     * @param soundIndex Índice del sonido.
     * @param percent Porcentaje de volumen.
     */
    private void setVolume(int soundIndex, int percent) {
        try {
            VolumeControl vc;
            if ((vc = (VolumeControl) this.midis[soundIndex]
                    .getControl("VolumeControl")) != null) {
                vc.setLevel(percent);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Para el sonido.
     * @param soundIndex Índice del sonido.
     */
    public void stopSound(int soundIndex) {
        if (soundIndex <= lastSoundIndex) {
            // Nothing is stopped while no sound is marked active, even if soundIndex names a
            // running Player.
            if (actualSound != NO_SOUND) {
                try {
                    switch (this.soundType[soundIndex]) {
                        case SOUND_MIDI:
                        case SOUND_AMR:
                        case SOUND_MP3:
                            this.midis[soundIndex].stop();
                            // The given Player is stopped even when it is not the active one, but
                            // actualSound is cleared only when they match.
                            if (soundIndex == actualSound) {
                                actualSound = NO_SOUND;
                            }
                            break;
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Nos permite saber si un sonido se está reproduciendo.
     * @param soundIndex Índice del sonido.
     * @return Verdadero si el sonido está en reproducción.
     */
    public boolean isSound(int soundIndex) {
        try {
            // A null or out-of-range slot lands in the catch and reports false.
            if (this.midis[soundIndex].getState() != Player.STARTED) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
          
            return false;
        }
    }

    /**
     * Quita el sonido del vector.
     * @param soundIndex Índice del sonido.
     */
    public void unloadSound(int soundIndex) {
        if (soundIndex <= lastSoundIndex) {
            try {
                switch (this.soundType[soundIndex]) {
                    case SOUND_MIDI:
                    case SOUND_AMR:
                    case SOUND_MP3:
                        this.midis[soundIndex].close();
                        // Clearing the slot lets the first-free search in loadSound reuse this
                        // index.
                        this.midis[soundIndex] = null;
                        if (soundIndex == actualSound) {
                            actualSound = NO_SOUND;
                        }
                        break;
                }
            } catch (Exception ex) {
            }
        }
    }
}
