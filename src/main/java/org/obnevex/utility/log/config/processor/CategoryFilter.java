/*
 * Keeps only records whose category matches one of the configured strings, either exactly or as a
 * substring depending on the full-match flag. With no categories configured every record passes.
 * With any configured, a record with a null category is dropped.
 */
package org.obnevex.utility.log.config.processor;

import java.util.Enumeration;
import java.util.Vector;

import org.obnevex.utility.log.config.LogQuantum;

public class CategoryFilter extends AbstractFilter
{
    Vector _category = new Vector();
    boolean _full        = false;

    public CategoryFilter()
    {
    }

    public void addCategory( String category )
    {
        _category.addElement(category);
    }

    public void setFullMatch( boolean full )
    {
        _full = full;
    }

    public boolean drop(LogQuantum quantum)
    {
        if( _category.size() == 0 )
        {
            // user did not add any categories,
            // this is tantamount to not installing the filter.
            return(false);
        }

        String category = quantum.getCategory();
        if( category == null )
        {
            // category is null, filter it out no matter what.
            return(true);
        }

        Enumeration enumeration = _category.elements();

        // The record is dropped unless some configured string matches; the loop stops at the first
        // match.
        boolean drop = true;

        while( enumeration.hasMoreElements() )
        {
            String comp = (String)enumeration.nextElement();
            if(_full)
            {
                if( category.equals(comp) )
                {
                    drop = false;
                    break;
                }
            }
            else
            {
                // Substring test: with the pattern "net", the categories "net.io" and "subnet"
                // both pass.
                int pos = category.indexOf(comp);
                if( pos != -1 )
                {
                    drop = false;
                    break;
                }
            }
        }

        return(drop);
    }
}
