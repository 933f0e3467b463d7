package com.raldania.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Classe gestione dei suoni
 */
public class SSMusic implements PlayerListener {

    // costanti
    public static final int NO_SOUND = -1;   // nessun suono
    public static final int SOUND_MIDI = 0;  // risorsa MIDI
    public static final int SOUND_AMR = 1;   // risorsa AMR
    public static final int SOUND_MP3 = 2;   // risorsa MP3
    private static final int MAX_ELEMENTS = 16; // numero massiimo di suoni

    // variabili private
    private Player midis[];                 // suoni MIDI
    private byte soundType[];               // tipo dei suoni
    /**
     * Highest slot index ever filled; unloading never lowers it, so the index checks below bound
     * only from above.
     */
    private int lastSoundIndex;             // indice più alto dei suoni caricati
    private int actualSound = NO_SOUND;     // suono attuale

    // Costruttore
    public SSMusic() {
        midis = new Player[MAX_ELEMENTS];    // crea array da 16 Player
        soundType = new byte[MAX_ELEMENTS];   // crea array byte
        lastSoundIndex = 0;                 // inizializza il conteggio
    }

    /**
     * Carica un suono
     * 
     * @param soundData array di bytes contenenti il suono
     * @param type tipo di file contenente
     * @return indice del suono nell'array
     */
    public int loadSound(byte [] soundData, int type) {
        int i=0;

        InputStream is = new ByteArrayInputStream(soundData);
        if (is == null) {
            return NO_SOUND;
        }
        try {    
            // primo posto libero; con l'array pieno l'eccezione arriva prima di creare il Player
            while (midis[i] != null) {
                i++;
            }
            // With slots 0 and 2 filled and slot 1 freed, a new sound takes slot 1 and this stays
            // 2.
            lastSoundIndex = Math.max(lastSoundIndex, i);
            switch (type) {
                case SOUND_MIDI:            // Midi
                    midis[i] = Manager.createPlayer(is,"audio/midi");
                    // Only MIDI players get this listener, so only they clear actualSound at end
                    // of media.
                    midis[i].addPlayerListener(this);
                    soundType[i] = SOUND_MIDI;  
                    break;
                case SOUND_AMR:             // AMR
                    midis[i] = Manager.createPlayer(is,"audio/amr");
                    soundType[i] = SOUND_AMR;  
                    break;
                case SOUND_MP3:            // MP3
                    midis[i] = Manager.createPlayer(is,"audio/mp3");
                    soundType[i] = SOUND_MP3; 
                break;
                // An unknown type leaves the slot empty yet still returns its index; the next load
                // reuses that slot.
                default:
                    break;
            }
        } catch (Exception e) {
            i = NO_SOUND;
        }
        return i;
    }

    /**
     * Avvia il suono di indice indicato
     * @param indexSound indice del suono da ravviare
     */
    public void playSound(int indexSound) {
        // Negative indexes pass this check; the array access below then throws and is ignored.
        if (indexSound <= lastSoundIndex) {
            // The current sound is stopped first, so even a bad or empty index silences playback.
            stopSound(actualSound);
            try {
                switch (soundType[indexSound]) {
                    case SOUND_MIDI:
                    case SOUND_AMR:
                    case SOUND_MP3:
                        midis[indexSound].prefetch(); 
                        midis[indexSound].realize();
                        midis[indexSound].start();
                        // Recorded only after start returns; a failing call leaves this index not
                        // current.
                        actualSound = indexSound; 
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Setta il volume da sistema (0-100)
     * @param soundIndex indice del suono
     * @param vlevel livello del volume (0-100)
     */
    private void setVolume(int soundIndex, int vlevel) {
        try {
            VolumeControl vc ;
            vc = (VolumeControl)midis[soundIndex].getControl("VolumeControl"); 
            // Il tipo è ben definito e si effettua il casting.
            if (vc != null) { 
                vc.setLevel(vlevel); 
            } 
        }catch (Exception e){
            
        }
    }

    /**
     * Ferma il suono di indice indicato, se un suono è in riproduzione
     * @param indexSound indice del suono da fermare
     */
    public void stopSound(int indexSound) {
        if (indexSound <= lastSoundIndex) {
            // Nothing is stopped while no sound is current, even for a loaded index.
            if (actualSound != NO_SOUND) {
                try {
                    switch (soundType[indexSound]) {
                        case SOUND_MIDI:
                        case SOUND_AMR:
                        case SOUND_MP3:
                            midis[indexSound].stop(); 
                            midis[indexSound].deallocate();
                            // Stopping another slot leaves the current sound recorded.
                            if (indexSound == actualSound) {
                                actualSound = NO_SOUND;
                            }
                            break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Controllo se il suono attuale finito
     * @param indexSound indice del suono da controllare
     * @return true se non è finita
     */
    public boolean isSound(int indexSound)
    {
        // No bounds check here; an out-of-range or unloaded index throws and reads as not playing.
        try{
            if (midis[indexSound].getState() != Player.STARTED) {
                return false;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Scarica un suono
     * @param indexSound indice del suono da scaricare
     */
    public void unloadSound(int indexSound) {
        if (indexSound <= lastSoundIndex) {
            try {
                switch (soundType[indexSound]) {
                    case SOUND_MIDI:
                    case SOUND_AMR:
                    case SOUND_MP3:
                        midis[indexSound].close();
                        // A null slot is free for the next loadSound.
                        midis[indexSound] = null;
                        if (indexSound == actualSound) {
                            actualSound = NO_SOUND;
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

   /**
    * Quando il suono è finito si chiama questa callback
    */
    public void playerUpdate(Player player, String event, Object eventData) { 
        // End of Media is detected.
        if (event.compareTo("endOfMedia") == 0) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            // Cleared even if stop fails, so the next playSound has no sound to stop.
            actualSound = NO_SOUND;
        } 
    }
    
}
