package movements;

/*
 * Clase Change
 */
public class Change extends MultiMove {

  private MultiMove[] multimoves = null;


  /*
   * Constructor
   * @param posicion Posicion de origen
   */
  public Change(Posicion posicion) {
    super(posicion);
    // The target is one of three piece positions. If the random pick equals the source, the next
    // one (mod 3) is used instead.
    this.target = new Posicion(Movimientos.getInstance().getChangePosition(posicion.get()));
    this.camino = WAY.CENTER;
    this.repetitions = 0;
    // An empty array makes both isMultiJoin and isMultiChange false, so setMovements takes the
    // plain source-to-target branch.
    this.multimoves = new MultiMove[] {};
    setMovements();
  }


  /*
   * Constructor
   * @param posicion Posicion de origen
   * @param previousChange Primer cambio
   */
  public Change(Posicion posicion, Change previousChange) {
    super(posicion);
    // The chained change returns to where the previous change started.
    this.target = new Posicion(previousChange.getSource().get());
    this.camino = WAY.CENTER;
    this.speed = previousChange.getSpeed();
    this.repetitions = 0;
    this.multimoves = new MultiMove[] { previousChange };
    // The static type Change selects the changeMovement(Change) overload, so setMovements is not
    // called here.
    changeMovement(previousChange);
  }

  /*
   * Constructor
   * @param posicion Posicion de origen
   * @param aMulti Movimiento de origen
   */
  public Change(Posicion posicion, MultiMove aMulti) {
    super(posicion);
    this.target = new Posicion(aMulti.getSource().get());
    this.camino = WAY.CENTER;
    this.speed = aMulti.getSpeed();
    this.repetitions = 0;
    this.multimoves = new MultiMove[] { aMulti };
    setMovements();
  }

  /*
   * Constructor
   * @param posicion Posicion de origen
   * @param multimove1 Primer movimiento
   * @param multimove2 Segundo movimiento
   */
  public Change(Posicion posicion, MultiMove multimove1, MultiMove multimove2) {
    super(posicion);
    this.target = new Posicion(multimove1.getSource().get());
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
    // isMultiJoin must be tested first, because isMultiChange is also true when there are two
    // multimoves.
    if (isMultiJoin()) {
      changeMovement(multimoves[0]);
      goToPosition(target);
      changeMovement(multimoves[0], multimoves[1]);
    } else if (isMultiChange()) {
      changeMovement(multimoves[0]);
      goToPosition(target);
    } else {
      goToPosition(source, target);
    }
    // Every change ends on CENTER. This needs at least one step in movimientos.
    movimientos.get(movimientos.size() - 1).camino = WAY.CENTER;
  }

  /*
   * Introduce un movimiento que es un change
   * @param aMulti Movimiento a meter
   */
  private void changeMovement(MultiMove aMulti) {
    // Adds one step fewer than aMulti has, all standing still. aMulti needs at least two steps, or
    // the get below fails.
    for (int i = 0; i < aMulti.movimientos.size() - 1; i++)
      movimientos.add(new Move(source));
    Movimiento move = aMulti.movimientos.get(aMulti.movimientos.size() - 2);
    movimientos.add(new Move(source, move.getPosition().get(), Movimientos.getInstance()
        .getWayMovement(move.getWay(), WAY.CENTER)));
  }

  /*
   * Introduce dos movimientos
   * @param multimove1 Primer movimientos
   * @param multimove2 Segundo movimientos
   */
  private void changeMovement(MultiMove multimove1, MultiMove multimove2) {
    // Steps are paired by index with multimove2 until the shorter list runs out.
    for (int i = 1; i < multimove2.movimientos.size() && i < movimientos.size(); i++) {
      Movimiento move = movimientos.get(i);
      WAY wayant = movimientos.get(i - 1).getWay();
      if (multimove2.movimientos.get(i).coincide(move)) {
        movimientos.get(i).join(wayant, multimove2.movimientos.get(i));
      }
    }
    // Past the end of multimove2, each step is compared with multimove2 as a whole.
    for (int i = multimove2.movimientos.size(); i < movimientos.size(); i++) {
      Movimiento move = movimientos.get(i);
      WAY wayant = movimientos.get(i - 1).getWay();
      if (move.coincide(multimove2)) {
        movimientos.get(i).join(wayant, multimove2);
      }
    }
  }


  /*
   * (non-Javadoc)
   * @see movements.Movimiento#getType()
   */
  @Override
  public TYPE getType() {
    return TYPE.CHANGE;
  }

  /*
   * Devuelve si es un movimiento combinado
   * @return true si es un moviemiento combinado
   */
  private boolean isMultiJoin() {
    return multimoves.length > 1;
  }

  /*
   * Devuelve si es un único multimovimiento
   * @return true si es un único multimovimiento
   */
  private boolean isMultiChange() {
    return multimoves.length > 0;
  }


  /*
   * Introduce un movimiento que es un change
   * @param aMulti Movimiento a meter
   */
  private void changeMovement(Change aMulti) {
    goToPosition(source, target);
    // With size 6, middle is 2. Its way comes from aMulti, steps 1 and 0 derive from the step
    // after them, and steps 3 and 4 from the step before. The last step is left as goToPosition
    // set it.
    int middle = aMulti.size() / 2 - 1;

    // With size 1, middle is -1 and the get below fails.
    if (aMulti.size() > 2) {
      movimientos.get(middle).camino =
          Movimientos.getInstance().getWayMovement(aMulti.movimientos.get(middle).getWay(), WAY.CENTER);
      for (int i = middle - 1; i >= 0; i--)
        movimientos.get(i).camino =
            Movimientos.getInstance().getWayMovement(movimientos.get(i + 1).getWay());

      for (int i = middle + 1; i < aMulti.size() - 1; i++)
        movimientos.get(i).camino =
            Movimientos.getInstance().getWayMovement(movimientos.get(i - 1).getWay());
    } else {
      movimientos.get(middle).camino =
          Movimientos.getInstance().getWayMovement(aMulti.movimientos.get(middle).getWay(),
              aMulti.movimientos.get(middle).getWay());
    }
  }

  /*
   * (non-Javadoc)
   * @see movements.MultiMove#goToPosition(movements.Posicion, movements.Posicion)
   */
  @Override
  protected void goToPosition(Posicion source, Posicion next) {
    super.goToPosition(source, next);
    // Forces the final step of any path onto CENTER.
    movimientos.get(movimientos.size() - 1).camino = WAY.CENTER;
  }
}
