package com.drarovan.flt.widget.theme;

/** The theme of the detail editors. */
public class EditorTheme extends unnamed.ThemeBase {
}
