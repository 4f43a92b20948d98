package com.lansarix.polyart;

import android.graphics.Path;

/**
 * Turns the d attribute of an SVG path into an android.graphics.Path. It reads the commands M, L,
 * H, V, C, S, Q, T and Z, in upper case (absolute) and lower case (relative to the current point),
 * with parameters repeated without repeating the letter (after M they are lines). Numbers may be
 * split by spaces, commas or signs, and carry decimals and exponents: "M10-5.5.5e1" is M 10 -5.5
 * 0.5e1.
 */
public class SvgPathToAndroidPath {
    private String mData;
    private int mIndex;

    public Path doPath(String data) {
        mData = data;
        mIndex = 0;
        Path path = new Path();
        float x = 0, y = 0; // current point
        float startX = 0, startY = 0; // start of the current subpath
        float ctrlX = 0, ctrlY = 0; // last control point, for S and T
        char command = ' ';
        char previous = ' ';
        while (true) {
            skipSeparators();
            if (mIndex >= mData.length()) {
                break;
            }
            char c = mData.charAt(mIndex);
            if (Character.isLetter(c)) {
                command = c;
                mIndex++;
            } else if (command == 'M') {
                command = 'L';
            } else if (command == 'm') {
                command = 'l';
            } else if (command == ' ' || command == 'Z' || command == 'z') {
                throw new IllegalArgumentException("Number without a command in path: " + data);
            }
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0;
            float oy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = ox + nextNumber();
                    y = oy + nextNumber();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = ox + nextNumber();
                    y = oy + nextNumber();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + nextNumber();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + nextNumber();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    float x1, y1;
                    if (Character.toUpperCase(command) == 'C') {
                        x1 = ox + nextNumber();
                        y1 = oy + nextNumber();
                    } else { // the first control point mirrors the last one of a C or S before it
                        boolean smooth = "CcSs".indexOf(previous) >= 0;
                        x1 = smooth ? 2 * x - ctrlX : x;
                        y1 = smooth ? 2 * y - ctrlY : y;
                    }
                    ctrlX = ox + nextNumber();
                    ctrlY = oy + nextNumber();
                    x = ox + nextNumber();
                    y = oy + nextNumber();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                case 'T':
                    if (Character.toUpperCase(command) == 'Q') {
                        ctrlX = ox + nextNumber();
                        ctrlY = oy + nextNumber();
                    } else { // the control point mirrors the last one of a Q or T before it
                        boolean smooth = "QqTt".indexOf(previous) >= 0;
                        ctrlX = smooth ? 2 * x - ctrlX : x;
                        ctrlY = smooth ? 2 * y - ctrlY : y;
                    }
                    x = ox + nextNumber();
                    y = oy + nextNumber();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown command '" + command + "' in path: " + data);
            }
            previous = command;
        }
        return path;
    }

    private void skipSeparators() {
        while (mIndex < mData.length()) {
            char c = mData.charAt(mIndex);
            if (c != ',' && !Character.isWhitespace(c)) {
                return;
            }
            mIndex++;
        }
    }

    /** Reads one number: sign, digits, at most one point, and an exponent. */
    private float nextNumber() {
        skipSeparators();
        int start = mIndex;
        int end = mIndex;
        int length = mData.length();
        if (end < length && (mData.charAt(end) == '-' || mData.charAt(end) == '+')) {
            end++;
        }
        boolean point = false;
        while (end < length) {
            char c = mData.charAt(end);
            if (Character.isDigit(c)) {
                end++;
            } else if (c == '.' && !point) {
                point = true;
                end++;
            } else {
                break;
            }
        }
        if (end < length && (mData.charAt(end) == 'e' || mData.charAt(end) == 'E')) {
            int exponent = end + 1;
            if (exponent < length && (mData.charAt(exponent) == '-' || mData.charAt(exponent) == '+')) {
                exponent++;
            }
            if (exponent < length && Character.isDigit(mData.charAt(exponent))) {
                end = exponent;
                while (end < length && Character.isDigit(mData.charAt(end))) {
                    end++;
                }
            }
        }
        if (end == start) {
            throw new IllegalArgumentException("Number expected at " + start + " in path: " + mData);
        }
        mIndex = end;
        return Float.parseFloat(mData.substring(start, end));
    }
}
