/*
 * Declares an abstract Graph base that adds no members of its own.
 */
package com.tortarix.vbu.mpeg.impl.graphs;

import com.tortarix.vbu.mpeg.api.graphs.Graph;

public abstract class GraphImpl implements Graph {
}
