/*
 * Declares a ruler's operations: reading and setting indexed marks and their values, mapping
 * between mark index and position, setting selection, value and offset, and computing a range
 * rectangle.
 */
package app.ruler;

import android.graphics.RectF;

import app.marks.Mark;

public interface RulerView {
    Mark markAt(int index);

    void setSelectedIndex(int index);

    void setValue(float value);

    int indexToPosition(int index);

    int positionToIndex(int position);

    void setMarkCount(int count);

    void setMarkValue(int index, float value);

    RectF getRangeRect(float startValue, float endValue, float otherValue, boolean overFlag);

    void setOffset(float offset);

    float markValue(int index);
}
