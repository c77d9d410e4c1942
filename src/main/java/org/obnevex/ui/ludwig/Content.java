package org.obnevex.ui.ludwig;

/**
    Marker interface for the page content produced by a presentation.
*/
public interface Content {}
