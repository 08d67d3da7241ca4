/*
 * Callback that replaces the shared StringBuffer's contents with each received value and passes
 * the resulting text to TableOrderScreen.quickUserSwitch for its screen.
 */
package unnamed;

public final class BufferTextListener implements Callback
{
	private StringBuffer buffer;
	private TableOrderScreen panel;

	public BufferTextListener(TableOrderScreen panel, StringBuffer buffer)
	{
		this.panel = panel;
		this.buffer = buffer;
	}

	@Override
	public final void handle(Object obj)
	{
		buffer.setLength(0);
		buffer.append(obj);
		String value = buffer.toString();
		TableOrderScreen.quickUserSwitch(panel, value);
	}
}
