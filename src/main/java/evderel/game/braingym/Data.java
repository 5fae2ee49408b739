package evderel.game.braingym;

/**
 * Settings of the timed exercises and the colours of the Stroop task. A new instance per screen,
 * since Result.Fix scales write in place.
 */
public class Data {
    /** One timer tick, in milliseconds. */
    int ms = 1000;
    /** Ticks of a Strup or TrueFalse round. */
    int time = 60;
    /** Ticks of VideoTest. */
    int timevideo = 60;
    /** Reading ticks of Result before Fix scales them. */
    int write = 300;
    /** The ink colours; color[7] is the neutral text colour. */
    int[] color = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2, 0xFFF57C00, 0xFF7B1FA2, 0xFFE91E63, 0xFF757575, 0xFF000000};
    /** The names of color, in the same order. */
    String[] colorText = {"Красный", "Зелёный", "Синий", "Оранжевый", "Фиолетовый", "Розовый", "Серый", "Чёрный"};
}
