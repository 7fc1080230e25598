// Stand-in for the PatternedTextWatcher library (not served by the registry here): a TextWatcher
// that keeps an EditText's text in the shape of a pattern such as "(05##) ### ## ##", where each
// special character is a slot for one typed character and every other character is a literal
// that is put in automatically.
package com.szagurskii.patternedtextwatcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PatternedTextWatcher implements TextWatcher {

    private final String mPattern;
    private final char mSpecialChar;
    private final boolean mFillExtraCharacters;
    private final boolean mDeleteExtraCharacters;
    private final boolean mRespectPatternLength;
    private final boolean mSaveAllInput;

    private boolean mSelfChange;
    private int mLengthBefore;

    private PatternedTextWatcher(Builder builder) {
        mPattern = builder.pattern;
        mSpecialChar = builder.specialChar;
        mFillExtraCharacters = builder.fillExtraCharacters;
        mDeleteExtraCharacters = builder.deleteExtraCharacters;
        mRespectPatternLength = builder.respectPatternLength;
        mSaveAllInput = builder.saveAllInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!mSelfChange) mLengthBefore = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mSelfChange) return;
        String text = editable.toString();
        boolean inserted = text.length() > mLengthBefore;
        String shaped = shape(text, inserted);
        if (shaped.equals(text)) return;
        mSelfChange = true;
        try {
            editable.replace(0, editable.length(), shaped);
            Selection.setSelection(editable, editable.length());
        } finally {
            mSelfChange = false;
        }
    }

    private boolean isSlot(int index) {
        return mPattern.charAt(index) == mSpecialChar;
    }

    /** The text as the pattern shows it: typed characters in the slots, literals between them. */
    String shape(String text, boolean inserted) {
        List<Character> input = new ArrayList<>();
        StringBuilder overflow = new StringBuilder();
        int p = 0; // position in the pattern reached so far
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (p >= mPattern.length()) {
                if (!mRespectPatternLength || mSaveAllInput) overflow.append(c);
                continue;
            }
            if (!isSlot(p)) {
                // A run of literals: the character is one of them if it matches one still ahead in
                // the run (the user typed it), otherwise the run is filled in and c is input.
                int end = p;
                while (end < mPattern.length() && !isSlot(end)) end++;
                int match = -1;
                for (int k = p; k < end; k++) {
                    if (mPattern.charAt(k) == c) {
                        match = k;
                        break;
                    }
                }
                if (match >= 0) {
                    p = match + 1;
                    continue;
                }
                if (isLeftoverLiteral(c)) continue;
                p = end;
                if (p >= mPattern.length()) {
                    if (!mRespectPatternLength || mSaveAllInput) overflow.append(c);
                    continue;
                }
            } else if (isLeftoverLiteral(c)) {
                // A literal left behind by an edit in the middle: drop it, the shape puts it back.
                continue;
            }
            input.add(c);
            p++;
        }

        StringBuilder out = new StringBuilder();
        if (input.isEmpty()) {
            // Only literals typed so far: keep those the user reached, nothing more.
            return mPattern.substring(0, p);
        }
        int used = 0;
        int q = 0;
        StringBuilder pendingLiterals = new StringBuilder();
        for (; q < mPattern.length(); q++) {
            if (isSlot(q)) {
                if (used == input.size()) break;
                out.append(pendingLiterals).append(input.get(used++));
                pendingLiterals.setLength(0);
            } else {
                pendingLiterals.append(mPattern.charAt(q));
            }
        }
        // The literals after the last typed character: put in while typing, kept while deleting
        // as far as the user left them (unless they are deleted automatically).
        int trailingStart = q - pendingLiterals.length();
        if (overflow.length() > 0) {
            out.append(pendingLiterals).append(overflow);
        } else if (inserted) {
            if (mFillExtraCharacters) out.append(pendingLiterals);
        } else if (!mDeleteExtraCharacters) {
            int kept = Math.max(0, Math.min(pendingLiterals.length(), p - trailingStart));
            out.append(pendingLiterals, 0, kept);
        }
        return out.toString();
    }

    /** A non-alphanumeric character that the pattern itself uses as a literal, e.g. '(' or ' '. */
    private boolean isLeftoverLiteral(char c) {
        if (Character.isLetterOrDigit(c) || c == mSpecialChar) return false;
        for (int k = 0; k < mPattern.length(); k++) {
            if (!isSlot(k) && mPattern.charAt(k) == c) return true;
        }
        return false;
    }

    public static class Builder {
        private final String pattern;
        private char specialChar = '#';
        private boolean fillExtraCharacters = true;
        private boolean deleteExtraCharacters = true;
        private boolean respectPatternLength = true;
        private boolean saveAllInput = false;

        public Builder(String pattern) {
            if (pattern == null || pattern.isEmpty()) {
                throw new IllegalArgumentException("pattern must not be empty");
            }
            this.pattern = pattern;
        }

        /** Insert the pattern's literals automatically while typing. */
        public Builder fillExtraCharactersAutomatically(boolean fill) {
            this.fillExtraCharacters = fill;
            return this;
        }

        /** Remove the literals after the last typed character automatically while deleting. */
        public Builder deleteExtraCharactersAutomatically(boolean delete) {
            this.deleteExtraCharacters = delete;
            return this;
        }

        /** The one character in the pattern that marks a slot for typed input. */
        public Builder specialChar(String specialChar) {
            if (specialChar == null || specialChar.length() != 1) {
                throw new IllegalArgumentException("specialChar must be a single character");
            }
            this.specialChar = specialChar.charAt(0);
            return this;
        }

        /** When true, input beyond the pattern's last slot is dropped. */
        public Builder respectPatternLength(boolean respect) {
            this.respectPatternLength = respect;
            return this;
        }

        /** When true, input beyond the pattern is kept after it instead of dropped. */
        public Builder saveAllInput(boolean save) {
            this.saveAllInput = save;
            return this;
        }

        public PatternedTextWatcher build() {
            if (pattern.indexOf(specialChar) < 0) {
                throw new IllegalStateException("pattern has no special character '" + specialChar + "'");
            }
            return new PatternedTextWatcher(this);
        }
    }
}
