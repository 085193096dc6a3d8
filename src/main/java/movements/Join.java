/*
 * Builds a path of moves from a start position that threads through the steps of one or two
 * multimoves, joining with a step wherever it coincides with the move being built. Each
 * constructor sets target, speed and the multimove array, then calls setMovements, which walks the
 * multimoves and finally heads for target. Neighbor hops and ways come from the shared Movimientos
 * random generator, so the same inputs can give different paths.
 */
package movements;

import java.util.List;

/*
 * Clase para combinar movimientos
 */
public class Join extends MultiMove {

  private MultiMove[] multimoves = null;


  /*
   * Constructor
   * @param posicion Posición inicial
   * @param aMulti Multimovieminto a combinar
   */
  public Join(Posicion posicion, MultiMove aMulti) {
    super(posicion);
    // target defaults to the start position; for a CHANGE whose end equals this start, it becomes
    // that change's source, so the join ends where the change began.
    Posicion.POSITIONS posfinal = posicion.get();

    if (aMulti.getType() == TYPE.CHANGE) {
      if (source.equals(aMulti.getPosition())) {
        posfinal = aMulti.getSource().get();
      }
    }

    this.target = new Posicion(posfinal);
    this.camino = WAY.CENTER;
    this.speed = aMulti.getSpeed();
    this.repetitions = 0;
    this.multimoves = new MultiMove[] { aMulti };
    setMovements();
  }

  public Join(Posicion posicion, MultiMove multimove1, MultiMove multimove2) {
    super(posicion);

    this.target = new Posicion(posicion.get());
    this.camino = WAY.CENTER;
    this.speed = multimove1.getSpeed();
    this.repetitions = 0;
    this.multimoves = new MultiMove[] { multimove1, multimove2 };
    setMovements();
  }


  /*
   * (non-Javadoc)
   * @see movements.MultiMove#setMovements()
   */
  @Override
  protected void setMovements() {
    if (isMultiJoin())
      setMovement(multimoves[0], multimoves[1]);
    else
      setMovement(multimoves[0]);

    // goToPosition is only called when the built steps do not already end on target.
    if (!getLastMultiPosition().equals(target))
      goToPosition(target);
  }

  /*
   * (non-Javadoc)
   * @see movements.Movimiento#getType()
   */
  @Override
  public TYPE getType() {
    return TYPE.JOIN;
  }

  /*
   * Indica si es multimovimiento
   * @return true si es multimovimiento
   */
  private boolean isMultiJoin() {
    return multimoves.length > 1;
  }

  /*
   * Establece un movimiento
   * @param aMulti Movimiento a combinar
   */
  private void setMovement(MultiMove aMulti) {
    Posicion anterior = getSource();
    Movimiento nextPos = this;
    this.movimientos.add(new Move(anterior));

    // Steps run from 1 to size-2 because each join reads the steps on both sides of i; the last
    // step is handled after the loop.
    for (int i = 1; i < aMulti.movimientos.size() - 1; i++) {
      anterior = nextPos.getSource();
      // When step i coincides, a hop to a random neighbor of anterior is added, then the move that
      // join builds from steps i-1 and i+1.
      if (aMulti.movimientos.get(i).coincide(nextPos)) {
        nextPos =
            new Move(anterior, Movimientos.getInstance().getNeighborPosition(anterior.get()));
        this.movimientos.add(nextPos);

        Move result =
            ((Move) nextPos).join(aMulti.movimientos.get(i - 1), aMulti.movimientos.get(i + 1));
        if (result != null) {
          this.movimientos.add(result);
          if (comeToEnd() && !aMulti.coincide(i + 1, anterior)) {
            return;
          }
          nextPos = this;
          // Resetting nextPos and the extra i++ skip step i+1, which the joined move already
          // covered.
          i++;
        }
      } else {
        // A non-coinciding step still adds a stay-in-place move, so one move is added per step.
        this.movimientos.add(new Move(anterior));
      }
    }

    int pos = aMulti.movimientos.size() - 1;
    anterior = nextPos.getSource();
    if (aMulti.movimientos.get(pos).coincide(nextPos)) {
      nextPos =
          new Move(anterior, Movimientos.getInstance().getNeighborPosition(anterior.get()));
      this.movimientos.add(nextPos);
      // A coinciding final step ends with a CENTER move from the neighbor back to anterior.
      nextPos = new Move(nextPos.getPosition(), anterior.get(), WAY.CENTER);
      this.movimientos.add(nextPos);
    }
  }


  /*
   * Obtiene posición del último movimiento
   * @return Posición del último movimiento
   */
  private Posicion getLastMultiPosition() {
    return movimientos.get(movimientos.size() - 1).target;
  }


  /*
   * Establece un movimiento
   * @param multimove1 Movimiento 1
   * @param multimove2 Movimiento 2
   */
  private void setMovement(MultiMove multimove1, MultiMove multimove2) {
    Posicion anterior = getSource();
    // On equal sizes multimove2 is taken as the bigger one and multimove1 as the smaller.
    MultiMove bigMove = multimove1.size() > multimove2.size() ? multimove1 : multimove2;
    MultiMove smallMove = multimove1.size() > multimove2.size() ? multimove2 : multimove1;
    Movimiento nextPos = this;

    // Recorremos los movimientos comunes a ambos
    int i = 0;
    for (i = 0; i < smallMove.size();) {
      anterior = nextPos.getSource();
      Move move = new Move(anterior);

      // A step matches if either multimove coincides at index i; join then mixes the ways of both
      // at that index.
      if (smallMove.movimientos.get(i).coincide(nextPos)
          || bigMove.movimientos.get(i).coincide(nextPos)) {
        Movimiento join = move.join(i, smallMove, bigMove);
        movimientos.add(move);
        if (join != null) {
          movimientos.add(join);
          i++;
          // After a join, i points at the next step; the walk ends early when neither multimove
          // coincides there with anterior.
          if (!smallMove.coincide(i, anterior) && !bigMove.coincide(i, anterior))
            return;
          nextPos = this;
        } else
          nextPos = move;
      } else {
        movimientos.add(move);
      }
      i++;
    }


    // Recorremos los movimientos restantes del que tenga más
    for (i = smallMove.size(); i < bigMove.movimientos.size();) {
      anterior = nextPos.getSource();
      Move move = new Move(anterior);

      if (bigMove.movimientos.get(i).coincide(nextPos)) {
        Movimiento join = move.join(i, bigMove);
        movimientos.add(move);
        if (join != null) {
          movimientos.add(join);
          i++;
          if (!bigMove.coincide(i, anterior))
            return;
          nextPos = this;
        } else
          nextPos = move;
      } else {
        movimientos.add(move);
      }
      i++;
    }
  }
}
