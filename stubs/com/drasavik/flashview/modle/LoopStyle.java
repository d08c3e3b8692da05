// Stand-in for the banner library's LoopStyle: the page switch style; Empty is the plain slide.
package com.drasavik.flashview.modle;

public enum LoopStyle {
    Empty
}
