package com.quamevik.iknowwho.models;

/**
 * One level of content.csv: the question, the answer to spell (upper case, at most two words),
 * the full answer shown after a right guess and the picture file in assets/content.
 */
public class Level {

    private static final String SEPARATOR = ";";
    private static final int NUMBER_OF_FIELDS = 4;

    private final String question;
    private final String answer;
    private final String fullAnswer;
    private final String imageFileName;

    private Level(String question, String answer, String fullAnswer, String imageFileName) {
        this.question = question;
        this.answer = answer;
        this.fullAnswer = fullAnswer;
        this.imageFileName = imageFileName;
    }

    /**
     * Reads a line "question;answer;full answer;picture file". A line with another number of
     * fields or with an empty field is no level and gives null.
     */
    public static Level createLevelFromCSVText(String text) {
        String[] fields = text.split(SEPARATOR, -1);
        if (fields.length != NUMBER_OF_FIELDS) {
            return null;
        }
        for (int i = 0; i != fields.length; i++) {
            fields[i] = fields[i].trim();
            if (fields[i].isEmpty()) {
                return null;
            }
        }
        return new Level(fields[0], fields[1], fields[2], fields[3]);
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getFullAnswer() {
        return fullAnswer;
    }

    public String getImageFileName() {
        return imageFileName;
    }
}
