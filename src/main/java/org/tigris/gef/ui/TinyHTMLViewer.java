package org.tigris.gef.ui;

import javax.swing.JFrame;

public class TinyHTMLViewer extends JFrame {
    public TinyHTMLViewer(String page) {
        // The window title is the page string after a fixed prefix.
        super("Help -- " + page);
        this.setBounds(200, 25, 600, 400);
        this.setContentPane(new HtmlPane(page));
    }
}
