/*
 * Declares one query, hasMultipleUtilityTypes, for implementing types to answer.
 */
package nz.co.alvorio.android.model;

public interface MultiUtilHolder
{
	boolean hasMultipleUtilityTypes();
}
