package com.drarovan.flt.widget.theme;

/** The style a theme gives a kind of view. */
public class ThemeStyle {
}
