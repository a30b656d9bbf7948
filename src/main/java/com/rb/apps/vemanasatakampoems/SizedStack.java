package com.rb.apps.vemanasatakampoems;

import java.util.Stack;

/**
 * A stack that holds at most maxSize items; a push past that drops the oldest.
 */
public class SizedStack<T> extends Stack<T> {
    private final int maxSize;

    public SizedStack(int size) {
        this.maxSize = size;
    }

    @Override
    public T push(T object) {
        while (size() >= maxSize) {
            remove(0);
        }
        return super.push(object);
    }
}
