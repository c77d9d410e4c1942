package org.obnevex.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * ThinLayout
 * <p>
 * The <code>ThinLayout</code> class is a layout manager that 
 * lays out a container's components either vertically or horizontally 
 * in a single line, at their preferred sizes. It is intended for the creation 
 * of very small display components of varying dimensions. The components are laid 
 * out either horizontally or vertically as specified by the orientation in 
 * the constructor.
 *
 * Example Use:
 * <B>AComponent ac = new AComponent ();</B><BR>
 * <B>SubComponent1 sc1 = new SubComponent1 ();</B><BR>
 * <B>SubComponent2 sc2 = new SubComponent2 ();</B><BR>
 * <B>ac.setLayout (new ThinLayout (ThinLayout.HORIZONTAL));</B><BR>
 * <B>ac.add (sc1);</B><BR>
 * <B>ac.add (sc2);</B><BR>
 *
 * <B>Use either HORIZONTAL or VERTICAL flags in the constructor.</B><BR>
 * </p>
 */

public class ThinLayout implements LayoutManager
{

  /**
   * Models the the sub-components of the container horizontally, left to right.
   */
 
	public static final int HORIZONTAL = 3141;

  /**
   * Models the the sub-components of the container vertically, top to bottom.
   */
 		
	public static final int VERTICAL = 2718;

  /**
   * This private instance variable holds the orientation of the components
   * that are being laid out. If the orientation is HORIZONTAL, the widths of the
   * components are summed and the height is the largest height. Otherwise the
   * heights are summed and the width is the largest width.
   */

	private int orientation;

  /**
   * This private instance variable holds the fill state. If true then each component
   * is stretched across the available size perpendicular to the orientation. Otherwise the
   * preferred size is used when laying out objects.
   */

	private boolean fill;

  /**
   * This private gap value represents the space between each of the
   * sub-components that need to be laid out, and around their edges.
   * The default value is 5 pixels.
   */

	private int gap;

  /**
   * This private instance variable holds the width for this layout.
   */
   
	private int width = 0;

  /**
   * This private instance variable holds the height for this layout.
   */
   
	private int height = 0;

  /**
   * The constructor for a <code>ThinLayout</code> instance. This 
   * constructor leaves fill as false and uses the default gap.
   *
   * @param orientation_arg constant to specify horizontal
   * or vertical layout -- cannot be both.
   */

  public ThinLayout (int orientation_arg) 
	{
		// Defaults to no fill and a 5 pixel gap, through the three-argument constructor.
		this (orientation_arg, false);
	}

  public ThinLayout (int orientation_arg, boolean fill_arg) 
	{
		this (orientation_arg, fill_arg, 5);
	}

  /**
   * The orientation is not checked: any value other than HORIZONTAL lays out vertically. A zero
   * gap packs components edge to edge.
   */
  public ThinLayout (int orientation_arg, boolean fill_arg, int gap_arg)
	{
		orientation = orientation_arg;
		fill = fill_arg;
			
		gap = gap_arg;
	}

  	/**
	 * Adds the specified component with the specified name to
	 * this layout.
	 * @param name the component name
	 * @param comp the component to be added
	 */
		 
	public void addLayoutComponent (String name, Component comp) 
	{

	}

  	/**
	 * Removes the specified component from the layout.
	 * @param comp the component to be removed
	 */

	public void removeLayoutComponent (Component comp) 
	{

	}
		
	/**
	 * Determines the preferred size of the <code>target</code>
	 * container using this layout.
	 * @param target the container in which to do the layout
	 * @return the preferred dimensions to lay out the
	 * subcomponents of the specified container
	 * @see         java.awt.Container
	 */

  	public Dimension preferredLayoutSize (Container target) 
	{
		//The thing we will return.

      		Dimension dim;
      		
		// Holding the AWT tree lock keeps the child list fixed while it is counted and sized.
		synchronized (target.getTreeLock ())
		{		
			// width and height are fields, not locals, so the totals must restart from zero here.
			height = 0;
      			width = 0;
					
			int componentCount = target.getComponentCount ();
			// Visible components met so far, so hidden ones add no gap.
			int visible = 0;
					
			for (int i = 0 ; i < componentCount ; i++) 
			{
				Component comp = target.getComponent (i);
						
	   			if (comp.isVisible ()) 
				{
					Dimension preferredSize = comp.getPreferredSize ();
							
          				// Example, horizontal, gap 5, no insets, visible widths 10, 20, 30 and
          				// heights 8, 12, 12: width is 60 plus two gaps between plus two edge gaps,
          				// 80, and height is 12 plus two edge gaps, 22.
          				switch (orientation)
					{
						case HORIZONTAL: 
						{
							//The width is the sum of all widths, and the height is the max of all heights.							
	
           						width += preferredSize.width;
           						
							height = Math.max (height, preferredSize.height);
							
							//Small gap after the components.
							
							if (visible++ > 0)
								width += gap;

							break;
						}
           			
						case VERTICAL: 
						default:
						{
				    			width = Math.max (width, preferredSize.width);

					  		height += preferredSize.height;
	  
							//Small gap after the components.

							if (visible++ > 0)
						        	height += gap;
	  						
							break;
          	      				}
					}
				}
			}
 			
			//Cater for gap on each side of the components.
				
			Insets insets = target.getInsets ();
					
			// With no visible components the result is just insets plus two gaps, 10 by 10 for the
			// default gap and no insets.
			width += insets.left + insets.right + gap * 2;
			height += insets.top + insets.bottom + gap * 2;
					
			dim = new Dimension (width, height);
    		}

		return dim;
  	}

  /**
   * Determines the minimum size of the <code>target</code> container
   * using this layout manager.
   *
   * <p>This method is called when a container calls its
   * <code>getMinimumSize</code> method.  Most applications do not call
   * this method directly.
   * @param target the container in which to do the layout
   * @return the minimum dimensions needed to lay out the
   * subcomponents of the specified container
   * @see      java.awt.Container
   * @see	 java.awt.Container#getMinimumSize()
   */

  	public Dimension minimumLayoutSize (Container target) 
	{
		//The thing we will return.

      		Dimension dim;
      		
		// Same totals as preferredLayoutSize, built from minimum sizes.
		synchronized (target.getTreeLock ())
		{		
			height = 0;
      			width = 0;
					
			int componentCount = target.getComponentCount ();
			// Visible components met so far, so hidden ones add no gap.
			int visible = 0;
					
			for (int i = 0 ; i < componentCount ; i++) 
			{
				Component comp = target.getComponent (i);
						
	   			if (comp.isVisible ()) 
				{
					Dimension minimumSize = comp.getMinimumSize ();
							
          				switch (orientation)
					{
						case HORIZONTAL: 
						{
							//The width is the sum of all widths, and the height is the max of all heights.							
	
           						width += minimumSize.width;
           						
							height = Math.max (height, minimumSize.height);
							
							//Small gap after the components.
							
							if (visible++ > 0)
								width += gap;

							break;
						}
           			
						case VERTICAL: 
						default:
						{
				    			width = Math.max (width, minimumSize.width);

					  		height += minimumSize.height;
	  
							//Small gap after the components.

							if (visible++ > 0)
						        	height += gap;
	  						
							break;
          	      				}
					}
				}
			}
 			
			//Cater for gap on each side of the components.
				
			Insets insets = target.getInsets ();
					
			width += insets.left + insets.right + gap * 2;
			height += insets.top + insets.bottom + gap * 2;
					
			dim = new Dimension (width, height);
    		}

		return dim;
  	}
	
  	/**
	 * Lays out the components of <code>target</code> in a single row or
	 * column at their preferred sizes; with fill on, each is stretched across
	 * the container's size.
	 * @param target the specified component being laid out
	 * @see Container
	 */

  	public void layoutContainer (Container target) 
	{
		// Positions follow preferred sizes, so extra space is left after the last component and
		// components are not shrunk to fit a smaller container.
		synchronized (target.getTreeLock ()) 
		{
			//Get all the insets and values out of the container. Cater for gaps to be added around the 
			//components as well.

			Insets insets = target.getInsets ();
			
			//Where the components will be laid out.

			int xcoord = insets.left + gap;
			int ycoord = insets.top + gap;

			//Get the available size.

			int availableWidth = target.getWidth () - (2 * gap) - insets.left - insets.right;
			// The container's size less edge gaps and insets: with fill on, each component takes
			// all of the cross size.
			int availableHeight = target.getHeight () - (2 * gap) - insets.top - insets.bottom;

			for (int i = 0; i < target.getComponentCount(); i++) 
			{
				Component comp = target.getComponent(i);
				
				if (comp.isVisible ()) 
				{
					Dimension dim = comp.getPreferredSize ();
						
					//Set the location of the component.
					
					comp.setLocation (xcoord, ycoord);

      				 	switch(orientation) 
					{
						case HORIZONTAL: 
						{
       							xcoord += dim.width + gap;

						   	// Fill changes only the cross dimension. The size along the line stays
						   	// the preferred one.
						   	if (fill)
        	    					   dim.height = availableHeight;

          						break;
						}

      						case VERTICAL: 
						default:
						{
       							ycoord += dim.height + gap;
						
						   	if (fill)
        	    					   dim.width = availableWidth;

							break;
						}
					}

					//Set the size of the component.

					comp.setSize (dim.width, dim.height);
				}
			}
		}
	}

}
