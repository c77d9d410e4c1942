package org.obnevex.ui.mpm.examples;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.obnevex.ui.mpm.AbstractPresentation;

public class PersonListPresentation extends AbstractPresentation 
implements ListSelectionListener{
	// The number of rows shown as a runtime constant
	private static final int VISIBLE_ROW_COUNT = 8;
	// The model
	private PersonList personList;
	// The widget we actually use for the display
	private JScrollPane jScrollPane = new JScrollPane();
	// the list shown inside the scroll pane
	private JList jList = new JList();
	
	/**
	 * Create an instance of PersonListPresentation.
	 * The personList parameter is needed by the JList widget.
	 * 
	 * @param personList PersonList
	 */
	public PersonListPresentation(PersonList personList){
		this.personList = personList;
		// The scroll pane is the component handed to the frame; the JList sits inside it.
		setDefaultComponent(jScrollPane);
		try{
			jbInit();
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception{
		// layout the contents
		jScrollPane.setViewportView(jList);
		// PersonList is itself a ListModel, so the JList displays it directly.
		jList.setModel(personList);
		jList.setVisibleRowCount(VISIBLE_ROW_COUNT);
		jList.addListSelectionListener(this);
	}

	/**  
	 * Pass the selected index on to the PersonList so that the 
	 * selected person can later be removed from it.
	 * @param ev ListSelectionEvent
	 */
	public void valueChanged(ListSelectionEvent ev){
		// Skips the intermediate events fired while a selection is being dragged, so only the
		// final index is forwarded.
		if (ev.getValueIsAdjusting()){
			return;
		}
		// -1 after the selection is cleared, which makes PersonList.remove a no-op.
		personList.setSelected(jList.getSelectedIndex());
		// Sends "state:PersonList:valid" or "...:invalid", which MPMMediator turns into "remove:enable" or "remove:disable".
		mediator.handleAction("state:PersonList:" + (jList.isSelectionEmpty() ? "invalid" : "valid"));
	}
}
