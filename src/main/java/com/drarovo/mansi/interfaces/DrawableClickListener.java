/*
 * Click callback that reports which of four drawable positions was hit.
 */
package com.drarovo.mansi.interfaces;

public interface DrawableClickListener {
    public enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }
    public void onClick(DrawablePosition target);
}
