/*
 * Maps one row's field descriptor to an object of type T.
 */
package unnamed;

public interface RowMapper2<T> {
	T mapRow(FieldDescriptor fields);
}
