/*
 * Empty class that declares no members and carries no state or behaviour.
 */
package nz.co.alvorio.android.module;

public final class EmptyModule2
{
}
