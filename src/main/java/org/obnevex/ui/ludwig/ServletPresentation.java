/*
 * Abstract servlet presentation that edits the DOM of an HTML page. It inserts a hidden session-ID
 * input into each form, fills select elements with options built from object-store items, and
 * marks one option selected. Subclasses supply the content building. generateSelection reads the
 * inherited content field and needs it to hold an HTMLPage.
 */
package org.obnevex.ui.ludwig;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLOptionElement;
import org.w3c.dom.html.HTMLSelectElement;

/**
 * Interpretation layer (a Presentation) for use in a servlet.
 */
public abstract class ServletPresentation extends BasePresentation implements Presentation
{

	public ServletPresentation()
	{
		super();
	}

	public abstract void initContent() throws ObjectStoreException;

	public abstract Content getContent( ActionResult result ) throws ObjectStoreException;

	public abstract Content getContent( String commandName, Paramtable parameters ) throws
			ObjectStoreException, ParamException;


	/**
	 * Add a hidden field to all forms in the document, with the given session id.
	 * @param theHTMLPage
	 * @param theSessionID
	 */
	public static void generateSessionIDs(HTMLPage theHTMLPage, String theSessionID)
	{
		Document document = theHTMLPage.getDocument();

		NodeList nodeList = document.getElementsByTagName( "FORM" );
		if( (nodeList == null) || (nodeList.getLength() == 0) )
			return;	// document will have no form elements

		for( int i = 0; i < nodeList.getLength(); i++ )
		{
			// The cast needs an HTML DOM, so that FORM elements are HTMLFormElement instances.
			HTMLFormElement node = (HTMLFormElement) nodeList.item( i );

			// add SessionID as the first thing inside the form
			Node firstNode = node.getFirstChild();
			Element element = document.createElement( "INPUT" );
			// When the form is empty, firstNode is null, and DOM insertBefore with a null
			// reference appends the input. Calling this method twice adds a second input to each
			// form.
			node.insertBefore( element, firstNode );
			// Each attribute gets its value from an appended text node. The result is an INPUT
			// with name "SessionID", type "hidden" and value theSessionID.
			Attr attribute = document.createAttribute( "name" );
			element.setAttributeNode( attribute );
			Node value = document.createTextNode( "SessionID" );
			attribute.appendChild( value );
			attribute = document.createAttribute( "type" );
			element.setAttributeNode( attribute );
			value = document.createTextNode( "hidden" );
			attribute.appendChild( value );
			attribute = document.createAttribute( "value" );
			element.setAttributeNode( attribute );
			value = document.createTextNode( theSessionID );
			attribute.appendChild( value );
		}

	}



	public void generateSelection( ObjectStoreItem[] outputs, HTMLSelectElement documentSelect )
	{
		// This throws ClassCastException if content is not an HTMLPage.
		HTMLPage htmlPage = (HTMLPage) content;
		Document document = htmlPage.getDocument();

		for( int i = 0; i < outputs.length; i++ )
		{
			ObjectStoreItem item = outputs[i];

			HTMLOptionElement option = (HTMLOptionElement) document.createElement( "OPTION" );
			Attr attribute = document.createAttribute( "value" );
			option.setAttributeNode( attribute );
			// The option's value is the item ID turned into a string, and its visible text is the
			// item name.
			Node value = document.createTextNode( item.getID() + "" );
			attribute.appendChild( value );

			value = document.createTextNode( item.getName() );
			option.appendChild( value );

			documentSelect.appendChild( option );
		}
	}


	/**
	 * Only the first option whose value matches is selected. Options that were already selected
	 * are left as they are. If nothing matches, or optionID is null, nothing changes.
	 */
	public void setSelectedOption( HTMLSelectElement documentSelectElement, String optionID )
	{
		HTMLCollection options = documentSelectElement.getOptions();
		for( int i = 0; i < options.getLength(); i++ )
		{
			HTMLOptionElement option = (HTMLOptionElement) options.item( i );
			String value = option.getValue();
			if( value.equals( optionID ) )
			{
				option.setSelected( true );
				return;
			}
		}
	}

}
