package evderel.game.braingym;

/**
 * The ten built-in books, and the text of the user's own book (number 10).
 */
public class Book {
    String[] name = {"Утро в лесу", "Старый маяк", "Как кот учился ждать", "Дорога к морю", "Часовщик",
            "Зимний вечер", "Сад на крыше", "Путешествие капли", "Шахматный турнир", "Звёздная ночь"};
    int[] text = {R.raw.book1, R.raw.book2, R.raw.book3, R.raw.book4, R.raw.book5,
            R.raw.book6, R.raw.book7, R.raw.book8, R.raw.book9, R.raw.book10};
    /** Set by Books from the picked file and read by Result, so it outlives the Books screen. */
    static String load;
}
