/*
 * A panel that draws the adapter's remote image at its top-left corner and sizes itself to that
 * image. Until remote is set, it falls back to the default preferred size and paints only its
 * background.
 */
package unnamed;

import de.t68.utils.keyboard.adapter.VisualTextFieldAdapter;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public final class ImagePanel extends JPanel
{
    final VisualTextFieldAdapter adapter;

    public ImagePanel(VisualTextFieldAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public final Dimension getMinimumSize()
    {
        // Because the minimum size equals the preferred size, a layout cannot shrink the panel
        // below the image size.
        return this.getPreferredSize();
    }

    @Override
    public final Dimension getPreferredSize()
    {
        // Uses the remote image's size once it is set, like paintComponent.
        if (this.adapter.remote == null)
        {
            return super.getPreferredSize();
        }
        return new Dimension(this.adapter.remote.getWidth(), this.adapter.remote.getHeight());
    }

    @Override
    protected final void paintComponent(Graphics graphics)
    {
        super.paintComponent(graphics);

        if (this.adapter.remote != null)
        {
            graphics.drawImage(this.adapter.remote, 0, 0, this.adapter.imagePanel);
        }
    }
}
