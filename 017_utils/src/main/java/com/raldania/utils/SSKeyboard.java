package com.raldania.utils;

import javax.microedition.lcdui.Canvas;

/**
 * Lida com eventos de teclado. O dispositivo Lemon Quest NS usa 3 botões (esquerdo, frente e direito) além das setas (esquerda, direita, cima e baixo) para interagir com o sistema.
 */
public class SSKeyboard {

    /**
     * Botão esquerdo pressionado/liberado.
     */
    public static final char LEFT_BUTTON = 0;
    
    /**
     * Botão direito pressionado/liberado.
     */
    public static final char RIGHT_BUTTON = 1;
    
    /**
     * Botão frontal pressionado/liberado.
     */
    public static final char FIRE_BUTTON = 2;
    
    /**
     * Seta para a esquerda pressionada/liberada.
     */
    public static final char LEFT_ARROW = 3;
    
    /**
     * Seta para a direita pressionada/liberada.
     */
    public static final char RIGHT_ARROW = 4;
    
    /**
     * Seta para cima pressionada/liberada.
     */
    public static final char UP_ARROW = 5;
    
    /**
     * Seta para baixo pressionada/liberada.
     */
    public static final char DOWN_ARROW = 6;
    
    /**
     * Sem tecla.
     */
    public static final char NO_KEY = 0xFFFF;
    
    /**
     * Evento de tecla pressionada.
     */
    public static final byte KEY_PRESSED = 0;
    
    /**
     * Evento de tecla liberada.
     */
    public static final byte KEY_RELEASED = 1;
    
    /**
     * Contém todos os caracteres usados para as teclas numéricas.
     */
    private static final String NUMBERS_CHARS = "0123456789*#"; 
    
    /**
     * Tamanho do array que armazenará os eventos de teclado.
     */
    private static final int BUFFER_SIZE = 50;
    
    /**
     * Armazena os tipos de eventos que aconteceram (pressionada/liberada). Contém um dos seguintes valores: {@link SSKeyboard#KEY_PRESSED} ou {@link SSKeyboard#KEY_RELEASED}.
     */
    private byte[] evtType = new byte[BUFFER_SIZE];
    
    /**
     * Armazena as teclas dos eventos que aconteceram.
     */
    private char[] evtKeys = new char[BUFFER_SIZE];
            
    /**
     * Posição do array de eventos para leitura.
     */
    private int posRead;
    
    /**
     * Posição do array de eventos para gravar.
     */
    private int posWrite = 0;

    /**
     * Último tipo de evento ocorrido.
     */
    private int lastEvent;
    
    /**
     * Último elemento lido da lista de eventos.
     */
    private char lastKey;
    
    /**
     * Indica se ainda existem eventos de teclado que aconteceram, mas ainda não foram consumidas pelo sistema.
     */
    private boolean hasMoreKeys;

    /**
     * Código para botão esquerdo.
     */
    private static final int LEFT_BUTTON_CODE = -6;
    
    /**
     * Código para botão direito.
     */
    private static final int RIGHT_BUTTON_CODE = -7;

    /**
     * Código para botão frontal.
     */
    private static final int FIRE_BUTTON_CODE = -5;

    /**
     * Código para seta esquerda.
     */
    private static final int LEFT_ARROW_CODE = -3;

    /**
     * Código para seta direita.
     */
    private static final int RIGHT_ARROW_CODE = -4;
    
    /**
     * Código para seta para cima.
     */
    private static final int UP_ARROW_CODE = -1;
    
    /**
     * Código para seta para baixo.
     */
    private static final int DOWN_ARROW_CODE = -2;

    /**
     * Construtor default.
     */
    public SSKeyboard() {
        // posRead equal to posWrite with hasMoreKeys false is the empty state.
        posRead = 0;
        hasMoreKeys = false;
    }
    
    /**
     * Returna se existe alguma tecla na lista de eventos.
     * @return boolean Verdadeiro ou falso.
     */
    public synchronized boolean getHasMoreKeys() {
        // Synchronized so a reader on another thread sees the flag set by keyPressed or
        // keyReleased.
        return hasMoreKeys;
    }
    
    /**
     * Retorna o último evento que aconteceu.
     * @return int Evento que pode ser {@link SSKeyboard#KEY_PRESSED} ou {@link SSKeyboard#KEY_RELEASED}.
     */
    public int getLastEvent() {
        // Not synchronized. This is the type of the event last returned by nextChar, not the last
        // one received. Before the first read it is 0, the same as KEY_PRESSED.
        return lastEvent;
    }

    /**
     * Pega a próxima tecla no buffer do evento.
     * @return char Próxima tecla, ou {@link SSKeyboard#NO_KEY} se não houver mais teclas.
     */
    public synchronized char nextChar() {
        // Não existem mais chaves?
        if (!hasMoreKeys) {
            // NO_KEY (0xFFFF) lies outside both the action range and the numeric chars, so it
            // cannot be mistaken for a real key.
            return NO_KEY;
        }
        
        // Grava o último evento.
        lastEvent = evtType[posRead];
        // Grava a tecla.
        lastKey = evtKeys[posRead];

        // Avança um pro próximo evento.
        posRead++;
        // Chegou ao fim? então retorna ao início.
        if (posRead == BUFFER_SIZE) {
            posRead = 0;
        }
        
        // Atualiza a flag de novas teclas, dizendo se ainda existem teclas não processadas.
        hasMoreKeys = posRead != posWrite;
        
        // Retorna a tecla antiga. Observe que a mesma pode não ser a tecla atual visto que o sistema permite mais de um evento até a mesma poder ser processada.
        return lastKey;
    }
    
    /**
     * Remove todos os eventos pendentes de processamento.
     */
    public synchronized void removeAllEvents() {
        // Discards pending events by moving the reader onto the writer. The array contents,
        // lastEvent and lastKey stay as they were.
        posRead = posWrite;
        hasMoreKeys = false;
    }
    
    /**
     * Adiciona evento de tecla para a lista de eventos.
     * @param type Tipo de evento. Aceita somente {@link SSKeyboard#KEY_PRESSED} ou {@link SSKeyboard#KEY_RELEASED}.
     * @param key Chave do evento.
     */
    private void addKey(byte type, char key) {

        // Grava a tecla no buffer.        
        evtKeys[posWrite] = key;
        // Grava o tipo de evento.
        evtType[posWrite] = type;
        
        // Avança para o próximo evento a gravar
        posWrite++;
        
        // Começa a ser substituídas as teclas já avaliadas.
        if (posWrite == BUFFER_SIZE) {
            // Wrap after slot 49, as nextChar does, so both indices stay in 0..49. addKey takes no
            // lock itself; it relies on keyPressed and keyReleased holding it.
            posWrite = 0;
        }
        
        // Atualiza a flag que indica que há teclas.
        hasMoreKeys = true;
    }

    /**
     * Método que é chamado quando uma tecla é pressionada.
     * @param keyCode Código da tecla.
     */
    public synchronized void keyPressed(int keyCode) {

        // Pega a tecla do número.
        int number = getNumericKeyForKeycode(keyCode);

        // Existe?
        if (number != -1) {
            // Adiciona a tecla na lista.
            addKey(KEY_PRESSED, NUMBERS_CHARS.charAt(number));
        } else {
            // Pega o tipo de ação correspondente para a tecla especial.
            char action = getActionByKeyCode(keyCode);
            
            // Existe?
            if(action != NO_KEY) {
                // Foi reconhecida uma tecla especial.
                addKey(KEY_PRESSED, action);
            }
        }
    }


    /**
     * Método que é chamado quando uma tecla é liberada.
     * @param keyCode Código da tecla liberada.
     */
    public synchronized void keyReleased(int keyCode) {

        // Pega o tipo de chave numérica.
        int number = getNumericKeyForKeycode(keyCode);

        // Existe?
        if (number != -1) {
            // Adiciona a tecla na lista.
            addKey(KEY_RELEASED, NUMBERS_CHARS.charAt(number));
        } else {
            // Pega o código da ação de acordo com o código da tecla.
            char action = getActionByKeyCode(keyCode);

            // Reconheceu?
            if(action != NO_KEY) {
                // Foi reconhecida uma tecla especial.
                addKey(KEY_RELEASED, action);
            }
        }
    }
    

    /**
     * Pega a tecla númerica de acordo com o código.
     * @param keyCode Código da tecla.
     * @return int Valor entre 0-11 ou -1 caso não encontre.
     */
    private int getNumericKeyForKeycode(int keyCode) {
        
        // Qual tecla foi?
        switch (keyCode) {
            // The returned index points into NUMBERS_CHARS, so this order must match that string.
            // For example, KEY_NUM7 gives 7 and '7', KEY_STAR gives 10 and '*', and KEY_POUND
            // gives 11 and '#'.
            case Canvas.KEY_NUM0:
                return 0;

            case Canvas.KEY_NUM1:
                return 1;

            case Canvas.KEY_NUM2:
                return 2;

            case Canvas.KEY_NUM3:
                return 3;

            case Canvas.KEY_NUM4:
                return 4;

            case Canvas.KEY_NUM5:
                return 5;

            case Canvas.KEY_NUM6:
                return 6;

            case Canvas.KEY_NUM7:
                return 7;

            case Canvas.KEY_NUM8:
                return 8;

            case Canvas.KEY_NUM9:
                return 9;
                
            case Canvas.KEY_STAR:
                return 10;
                
            case Canvas.KEY_POUND:
                return 11;
        }
        
        // -1 means the code is not a numeric key, and the callers then try getActionByKeyCode.
        return -1;
    }
    
    /**
     * Pega o código do tipo de evento de acordo com o código da tecla.
     * @param keyCode Código da tecla.
     * @return char Código do tipo de evento gerado pela tecla.
     */
    private char getActionByKeyCode(int keyCode) {

        // Qual tecla foi?
        switch (keyCode) {
            // Actions are chars 0 to 6. They never equal the digit chars '0' to '9', '*' or '#'
            // (35 and up), so callers of nextChar can tell the two kinds of key apart.
            case LEFT_ARROW_CODE:
                return LEFT_ARROW;

            case RIGHT_ARROW_CODE:
                return RIGHT_ARROW;

            case UP_ARROW_CODE:
                return UP_ARROW;

            case DOWN_ARROW_CODE:
                return DOWN_ARROW;

            case LEFT_BUTTON_CODE:
                return LEFT_BUTTON;

            case RIGHT_BUTTON_CODE:
                return RIGHT_BUTTON;

            case FIRE_BUTTON_CODE:
                return FIRE_BUTTON;
        }

        // Tecla não encontrada.
        return 0xFFFF;
    }
}
