package movements;

/*
 * Clase Move
 */
public class Move extends Movimiento {

  public Move(Posicion posicion) {
    super(posicion);
    this.target = new Posicion(posicion.get());
    // ANY marks a step with no chosen way. hayMovimiento treats it as no movement when the source
    // equals the target.
    this.camino = WAY.ANY;
  }

  public Move(Posicion posicion, Posicion.POSITIONS posfinal) {
    super(posicion);
    this.target = new Posicion(posfinal);
    this.camino = WAY.ANY;
  }

  public Move(Posicion posicion, Posicion.POSITIONS posfinal, WAY aWay) {
    super(posicion);
    this.target = new Posicion(posfinal);
    this.camino = aWay;
  }

  /*
   * Guía el camino indicado
   */
  public void guideWay(WAY way) {
    this.camino = Movimientos.getInstance().getWayMovement(way);
  }

  /*
   * Une un movimiento con un multimovimiento
   * @param i índice
   * @param anotherMove Multimovimiento
   * @return Retorna el movimiento
   */
  public Move join(int i, MultiMove anotherMove) {
    camino =
        Movimientos.getInstance().getWayMovement(this.getWay(),
            anotherMove.movimientos.get(i).getWay());
    // The returned step goes from this step's target back to its source, on CENTER.
    return new Move(this.getPosition(), this.getSource().get(), WAY.CENTER);
  }


  /*
   * Une un movimiento con un multimovimiento
   * @param i índice
   * @param multimove1 Multimovimiento 1
   * @param multimove2 Multimovieminto 2
   * @return Retorna el movimiento
   */
  public Movimiento join(int i, MultiMove multimove1, MultiMove multimove2) {
    camino =
        Movimientos.getInstance().getWayMovement(multimove1.movimientos.get(i).getWay(),
            multimove2.movimientos.get(i).getWay());
    return new Move(this.getPosition(), this.getSource().get(), WAY.CENTER);
  }

  /*
   * Une dos movimientos
   * @param multi1 Movimiento 1
   * @param multi2 Movimiento 2
   * @return Combinación de los movimientos
   */
  public Move join(Movimiento multi1, Movimiento multi2) {
    // A step that stays in place gets UP or BOTTOM at random, derived from CENTER, CENTER.
    if (target.equals(source)) {
      camino = Movimientos.getInstance().getWayMovement(WAY.CENTER, WAY.CENTER);
    } else {
      // The way comes from whichever neighbour ends at this target. Both neighbours are used only
      // when they end at the same place.
      if (target.equals(multi1.getPosition())) {
        if (multi1.getPosition().equals(multi2.getPosition())) {
          camino = Movimientos.getInstance().getWayMovement(multi1.camino, multi2.camino);
        } else {
          camino = Movimientos.getInstance().getWayMovement(multi1.camino, multi1.camino);
        }
      } else {
        camino = Movimientos.getInstance().getWayMovement(multi2.camino, multi2.camino);
      }
    }
    return new Move(this.getPosition(), this.getSource().get(), WAY.CENTER);
  }

  /*
   * (non-Javadoc)
   * @see movements.Movimiento#hayMovimiento()
   */
  @Override
  public boolean hayMovimiento() {
    // Counts as movement when the position changes or a way other than ANY has been set.
    return super.hayMovimiento() || !super.hayMovimiento() && camino != WAY.ANY;
  }

  /*
   * (non-Javadoc)
   * @see movements.Movimiento#getType()
   */
  @Override
  public TYPE getType() {
    return TYPE.MOVE;
  }

  /*
   * (non-Javadoc)
   * @see movements.Movimiento#coordinate()
   */
  @Override
  public void coordinate() {

  }
}
