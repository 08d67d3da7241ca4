/*
 * A RectTextTypedMode fixed to type 2, which the toolbar uses for hotel rooms.
 */
package unnamed;

public class HotelRoomFig extends RectTextTypedMode {

	public HotelRoomFig(DataInterface dataInterface) {
		super(dataInterface, 2);
	}

}
