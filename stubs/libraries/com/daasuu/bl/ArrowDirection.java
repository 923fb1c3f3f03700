// Stand-in for com.daasuu:BubbleLayout's ArrowDirection, which no reachable registry serves.
package com.daasuu.bl;

public enum ArrowDirection {
    BOTTOM
}
