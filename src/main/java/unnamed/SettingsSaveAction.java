package unnamed;

/**
 * Each event calls loadSettings on the AppConfig3 given at construction.
 */
final class SettingsSaveAction implements IntEventListener
{
	private AppConfig3 settings;

	SettingsSaveAction(AppConfig3 settings)
	{
		this.settings = settings;
	}

	@Override
	public final void onEvent()
	{
		settings.loadSettings();
	}
}
