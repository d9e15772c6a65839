/*
 * Untyped result; an implementation may narrow the return type, as covariant overrides allow.
 */
package mapper;

import java.util.List;

/**
 * Picks or builds one value from a loaded list.
 */
public interface ListMapper {

    Object map(List<?> list);
}
