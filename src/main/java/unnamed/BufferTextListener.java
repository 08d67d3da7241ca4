package unnamed;

public final class BufferTextListener implements Callback
{
	private StringBuffer buffer;
	private TableOrderPanel2 panel;

	public BufferTextListener(TableOrderPanel2 panel, StringBuffer buffer)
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
		TableOrderPanel2.quickUserSwitch(panel, value);
	}
}
