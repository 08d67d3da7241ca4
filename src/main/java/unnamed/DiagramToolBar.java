/*
 * Builds the diagram editor's toolbar as labelled groups: select and broom modes, two creation
 * modes for restaurant tables, one for hotel rooms, text, line and multi-line drawing modes, and
 * then plain buttons for replicating, QR codes, and saving and loading the plan. Each utility
 * button's listener holds this toolbar, which gives it access to diagramPanel. The static
 * selectedFigs list carries the figs picked with the Replica button to FigArranger, which copies
 * them and then sets the list back to null.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.tigris.gef.base.ModeBroom;
import org.tigris.gef.base.ModeSelect;
import org.tigris.gef.base.SetModeAction;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.ui.ToolBar;
import org.tigris.gef.util.ResourceLoader;

public final class DiagramToolBar extends ToolBar {
    

    /**
     * Package-visible so that SelectionCountListener can reach the graph editor's selection
     * manager through it.
     */
    Diagram diagramPanel;
    // used for keeping selected figs
    public static List<Fig> selectedFigs = null;
	
    public DiagramToolBar(final DataInterface dataInterface, final Diagram diagramPanel) {
        super();
        this.diagramPanel = diagramPanel;
        SetModeAction sma,smb,smc,smd; 
        
        add(new JLabel("Arrange: "));
        sma = new SetModeAction(ModeSelect.class, "Select", "",
                InterfaceStrings.selectie,
                ResourceLoader.lookupIconResource("Select"));
        smb =
        new SetModeAction(ModeBroom.class, "Broom", "", 
                "Aliniere",
                ResourceLoader.lookupIconResource("Broom"));

        add(sma);
        add(smb);
        addSeparator();
        
        FigModeAction rec,c,sq;
        RectTextModeAction text;
        
        add(new JLabel("Restaurant table: "));
        // The circle table uses DefaultFigMode, while the square table uses RectTextTypedMode
        // directly.
        c = new FigModeAction(dataInterface, DefaultFigMode.class, "Cerc", "", 
                "Cerc", ResourceLoader
                .lookupIconResource("Connector"));
        
        sq = new FigModeAction(dataInterface, RectTextTypedMode.class, "Patrat", "", 
                "Patrat", ResourceLoader
                .lookupIconResource("Process"));
        
        add(c);
        add(sq);
        addSeparator();
        
        add(new JLabel("Hotel room: "));
        // HotelRoomFig is passed as the mode class here; it is a RectTextTypedMode built with type
        // 2.
        rec = new FigModeAction(dataInterface, HotelRoomFig.class, "Patrat", "", 
                "Patrat", ResourceLoader
                .lookupIconResource("Process"));
        add(rec);
        addSeparator();
        
        add(new JLabel("Drawing: "));
        // Text creation goes through RectTextModeAction with the data interface, unlike the line
        // and multi-line modes below, which are plain SetModeAction entries.
        text = new RectTextModeAction(dataInterface, RectTextMode.class, "Text", "",
                "Text", ResourceLoader.lookupIconResource("Text"));
        smc = new SetModeAction(LineMode.class, "Linie", "", 
                "Linie",
                ResourceLoader.lookupIconResource("Line"));
        
        smd = new SetModeAction(MultiLineMode.class, "MultiLine", "", "MultiLine",
                ResourceLoader.lookupIconResource("Ink"));
        add(text);
        add(smc);
        add(smd);
        addSeparator();
        
        add(new JLabel("Utils: "));
        
        JButton but = new JButton("Replica");
        // Replica only records the current selection. The copies are placed later, when a new
        // restaurant shape is created, as its dialog tells the user.
        ActionListener listener = new SelectionCountListener(this);
        but.addActionListener(listener);
        add(but);
        
        JButton qrButton = new JButton("CodQR");
        ActionListener qrGenListener = new QrCodeGenerateAction(this);
        qrButton.addActionListener(qrGenListener);
        add(qrButton);
        
        JButton savePlan = new JButton("Salveaza pe disk");
        ActionListener savePlanListener = new DiagramSaveAction(this);
        savePlan.addActionListener(savePlanListener);
        add(savePlan);
        
        JButton loadPlan = new JButton("Incarca de pe disk");
        ActionListener loadPlanListener = new DiagramLoadAction(this);
        loadPlan.addActionListener(loadPlanListener);
        add(loadPlan);
    }

}
