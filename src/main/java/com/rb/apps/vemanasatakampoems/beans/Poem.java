package com.rb.apps.vemanasatakampoems.beans;

/**
 * One row of the poems table: the poem and its meaning.
 */
public class Poem {
    private final String poem;
    private final String meaning;

    public Poem(String poem, String meaning) {
        this.poem = poem;
        this.meaning = meaning;
    }

    public String getPoem() {
        return poem;
    }

    public String getMeaning() {
        return meaning;
    }
}
