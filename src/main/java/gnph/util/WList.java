/*
 * Lets a subclass add methods to an existing List. AbstractList builds iteration, contains,
 * indexOf and the rest on the five methods handed to self, so both views always show the same
 * elements. Sub is the subclass's own type.
 */
package gnph.util;

import java.util.AbstractList;
import java.util.List;

/**
 * List wrapper: every List call is handed on to the wrapped list self.
 */
public class WList<E, Sub extends WList<E, Sub>> extends AbstractList<E> {
	public final List<E> self;

	public WList(List<E> self) {
		this.self = self;
	}

	@Override
	public E get(int index) {
		return self.get(index);
	}

	@Override
	public E set(int index, E element) {
		return self.set(index, element);
	}

	@Override
	public void add(int index, E element) {
		self.add(index, element);
	}

	@Override
	public E remove(int index) {
		return self.remove(index);
	}

	@Override
	public int size() {
		return self.size();
	}
}
